/*
 * Parcelable callback that reports how a user left a rating prompt: one of the RatingAction
 * outcomes together with the rating value.
 */
package unnamed;

import android.os.Parcelable;

public interface RatingListener extends Parcelable {

    void reportRating(RatingAction action, float rating);

    public static enum RatingAction {

        HIGH_RATING_WENT_TO_GOOGLE_PLAY,
        LOW_RATING_GAVE_FEEDBACK,
        LOW_RATING_REFUSED_TO_GIVE_FEEDBACK,
        LOW_RATING,
        DISMISSED_WITH_CROSS,
        SHARED_APP;
    }

}
