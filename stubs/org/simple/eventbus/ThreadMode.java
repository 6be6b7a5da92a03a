/* Stand-in for AndroidEventBus (not served): the thread a subscriber method is called on. */
package org.simple.eventbus;

public enum ThreadMode {
    MAIN, POST, ASYNC
}
