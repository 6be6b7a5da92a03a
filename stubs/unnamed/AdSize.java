// Stand-in for the AdMob SDK's AdSize: g is the smart banner.
package unnamed;

public class AdSize {

    public static final AdSize g = new AdSize();
}
