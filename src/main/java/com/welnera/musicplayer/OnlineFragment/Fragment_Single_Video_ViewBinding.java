/*
 * Connects the six view fields of Fragment_Single_Video (two ImageViews and four TextViews) to
 * their views in the inflated layout, and clears all of them on unbind. ButterKnife.bind in the
 * fragment creates this object, and the fragment fills the views only after it exists.
 */
package com.welnera.musicplayer.OnlineFragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welnera.musicplayer.R;

import butterknife.internal.Utils;

public class Fragment_Single_Video_ViewBinding implements Unbinder {
    private Fragment_Single_Video target;

    public Fragment_Single_Video_ViewBinding(Fragment_Single_Video target, View source) {
        this.target = target;
        // Each lookup throws if its id is missing or the view has a different type, so one missing
        // view stops the whole bind.
        target.imageViewBigThumb = Utils.findRequiredViewAsType(source, R.id.image_test, "field 'imageViewBigThumb'", ImageView.class);
        target.imageAuthorThumb = Utils.findRequiredViewAsType(source, R.id.img_video_author, "field 'imageAuthorThumb'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.txt_video_title, "field 'title'", TextView.class);
        target.author = Utils.findRequiredViewAsType(source, R.id.txt_video_author, "field 'author'", TextView.class);
        target.totalView = Utils.findRequiredViewAsType(source, R.id.txt_video_totalView, "field 'totalView'", TextView.class);
        target.duration = Utils.findRequiredViewAsType(source, R.id.txt_video_length, "field 'duration'", TextView.class);
    }

    // Clears the bound views.
    @Override
    public void unbind() {
        Fragment_Single_Video target = this.target;
        // A second unbind returns here, because target was already cleared. Without this check,
        // the nulling below would run on a null target.
        if (target == null) {
            return;
        }
        this.target = null;
        target.imageViewBigThumb = null;
        target.imageAuthorThumb = null;
        target.title = null;
        target.author = null;
        target.totalView = null;
        target.duration = null;
    }
}
