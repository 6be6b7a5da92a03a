/*
 * Connects FragmentNewAndHot's recyclerView field to the view with id rv_main_view_homepage in the
 * inflated layout, and clears it on unbind. ButterKnife.bind in the fragment creates this object.
 */
package com.welnera.musicplayer.OnlineFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.welnera.musicplayer.R;

import butterknife.internal.Utils;

public class FragmentNewAndHot_ViewBinding implements Unbinder {
    private FragmentNewAndHot target;

    public FragmentNewAndHot_ViewBinding(FragmentNewAndHot target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an exception if the id is missing or the view is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main_view_homepage, "field 'recyclerView'", RecyclerView.class);
    }

    // Clears the bound views.
    @Override
    public void unbind() {
        FragmentNewAndHot target = this.target;
        // A second unbind call returns here, because the first call already cleared target.
        if (target == null) {
            return;
        }
        this.target = null;
        target.recyclerView = null;
    }
}
