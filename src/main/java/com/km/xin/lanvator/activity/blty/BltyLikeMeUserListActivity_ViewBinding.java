/*
 * Connects the like-list activity to its layout: the two-argument constructor finds lrv and lrl in
 * the source tree and stores them on the activity, and unbind clears them once. The one-argument
 * constructor searches the window's decor view, so it has to run after the content view is set.
 */
package com.km.xin.lanvator.activity.blty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.km.xin.lanvator.R;
import com.selvovel.view.ListRecycleView;
import com.selvovel.view.ListRefreshLayout;

public class BltyLikeMeUserListActivity_ViewBinding implements Unbinder {
    private BltyLikeMeUserListActivity target;

    public BltyLikeMeUserListActivity_ViewBinding(BltyLikeMeUserListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BltyLikeMeUserListActivity_ViewBinding(BltyLikeMeUserListActivity target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing or the view has the wrong type.
        target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
        target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BltyLikeMeUserListActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lrv = null;
        target.lrl = null;
    }
}
