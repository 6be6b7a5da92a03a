/*
 * Connects FragmentTopTrack's recyclerView field to the view with id rv_main_view_homepage, and
 * releases it on unbind. The instance comes from ButterKnife.bind in the fragment.
 */
package com.welnera.musicplayer.OnlineFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.welnera.musicplayer.R;

import butterknife.internal.Utils;

public class FragmentTopTrack_ViewBinding implements Unbinder {
    private FragmentTopTrack target;

    public FragmentTopTrack_ViewBinding(FragmentTopTrack target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main_view_homepage, "field 'recyclerView'", RecyclerView.class);
    }

    // Clears the bound views.
    @Override
    public void unbind() {
        FragmentTopTrack target = this.target;
        // Repeat calls return here, because target was cleared the first time.
        if (target == null) {
            return;
        }
        this.target = null;
        target.recyclerView = null;
    }
}
