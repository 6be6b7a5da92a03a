/*
 * Declares two no-argument callbacks, onReset and onFinish, for implementers.
 */
package unnamed;

public interface PlayerListener {

  void onReset();

  void onFinish();

}
