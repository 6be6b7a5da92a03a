/*
 * The kinds of message a MessageEvent can carry; REFRESH is the only one.
 */
package unnamed;

public enum EventType {
    REFRESH
}
