package unnamed;

/** Posted on the event bus; HomeActivity reloads its content on a REFRESH. */
public class MessageEvent {

    public final EventType type;

    public MessageEvent(EventType type) {
        this.type = type;
    }
}
