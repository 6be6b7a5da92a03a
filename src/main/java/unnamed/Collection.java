package unnamed;

import java.util.List;

/**
 * Wrapper for a JSON "collection" array; the list stays null when the key is absent.
 */
public class Collection {

    @JsonMapped
    @JsonKey(name = "collection")
    private List<CollectionItem> collection = null;

    public List<CollectionItem> getCollection() {
        return collection;
    }

    public class CollectionItem {

        @JsonMapped
        @JsonKey(name = "track")
        private Track track;

        public Track getTrack() {
            return track;
        }

    }

}
