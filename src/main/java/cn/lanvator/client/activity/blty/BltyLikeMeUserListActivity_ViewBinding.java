/*
 * Injects BltyLikeMeUserListActivity's list view and refresh layout by id and type. Neither view
 * gets a click handler here, so no view references are kept. unbind nulls the target and both
 * fields, and throws if it is called a second time.
 */
package cn.lanvator.client.activity.blty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;

public class BltyLikeMeUserListActivity_ViewBinding implements Unbinder {
    private BltyLikeMeUserListActivity target;

    public BltyLikeMeUserListActivity_ViewBinding(BltyLikeMeUserListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BltyLikeMeUserListActivity_ViewBinding(BltyLikeMeUserListActivity target, View source) {
        this.target = target;


        // Each lookup throws, naming the quoted field, if the id is missing or the view is of
        // another type.
        target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
        target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BltyLikeMeUserListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;


        target.lrv = null;
        target.lrl = null;

    }
}
