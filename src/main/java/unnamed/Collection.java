/*
 * Gson model for a JSON object whose "collection" array holds items that each wrap one Track; the
 * list stays null when the key is absent.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Collection {

    @Expose
    @SerializedName("collection")
    private List<CollectionItem> collection = null;

    public List<CollectionItem> getCollection() {
        return collection;
    }

    public class CollectionItem {

        @Expose
        @SerializedName("track")
        private Track track;

        public Track getTrack() {
            return track;
        }

    }

}
