/*
 * Connects Fragment_Search_Mp3's recyclerView field to the view with id rv_main_view_homepage, and
 * clears it on unbind. ButterKnife.bind in the fragment creates it.
 */
package com.welnera.musicplayer.OnlineFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.welnera.musicplayer.R;

import butterknife.internal.Utils;

public class Fragment_Search_Mp3_ViewBinding implements Unbinder {
    private Fragment_Search_Mp3 target;

    public Fragment_Search_Mp3_ViewBinding(Fragment_Search_Mp3 target, View source) {
        this.target = target;
        // Throws if the layout lacks the id or the view there is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main_view_homepage, "field 'recyclerView'", RecyclerView.class);
    }

    // Clears the bound views.
    @Override
    public void unbind() {
        Fragment_Search_Mp3 target = this.target;
        // Calls after the first one return here, because target is already null.
        if (target == null) {
            return;
        }
        this.target = null;
        target.recyclerView = null;
    }
}
