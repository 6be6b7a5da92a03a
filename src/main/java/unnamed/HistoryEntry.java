package unnamed;

/**
 * A folder of the local library and the number of its tracks.
 */
public class HistoryEntry {

    private final String name;
    private final String path;
    private int count;

    public HistoryEntry(String name, String path, int count) {
        this.name = name;
        this.path = path;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
