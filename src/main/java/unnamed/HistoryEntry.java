package unnamed;

/**
 * A folder of the local library: getKey() is its name, getValue() its path and getCount() the
 * number of its tracks.
 */
public class HistoryEntry {

    private final String key;
    private final String value;
    private int count;

    public HistoryEntry(String key, String value, int count) {
        this.key = key;
        this.value = value;
        this.count = count;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
