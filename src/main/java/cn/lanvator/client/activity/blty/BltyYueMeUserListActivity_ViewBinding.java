/*
 * Connects BltyYueMeUserListActivity's lrv and lrl fields to views looked up by id under a root
 * view, which is the activity's decor view by default; unbind clears them again.
 */
package cn.lanvator.client.activity.blty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;

public class BltyYueMeUserListActivity_ViewBinding implements Unbinder {
    private BltyYueMeUserListActivity target;

    public BltyYueMeUserListActivity_ViewBinding(BltyYueMeUserListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BltyYueMeUserListActivity_ViewBinding(BltyYueMeUserListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has another view type, and names the field in
        // the message.
        target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
        target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BltyYueMeUserListActivity target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lrv = null;
        target.lrl = null;
    }
}
