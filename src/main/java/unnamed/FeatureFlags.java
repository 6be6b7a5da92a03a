/*
 * Global switch read by YouTubeApi; a null value would throw when unboxed.
 */
package unnamed;

public class FeatureFlags {
  public static Boolean enabled = false;
}
