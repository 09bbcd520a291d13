/*
 * Connects the activity's list and refresh-layout fields to their views by id and disconnects them
 * on unbind. findRequiredViewAsType fails if an id is not found or its view has another type.
 * unbind can be called only once.
 */
package com.km.xin.lanvator.activity.blty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.km.xin.lanvator.R;
import com.selvovel.view.ListRecycleView;
import com.selvovel.view.ListRefreshLayout;

public class BltyYueMeUserListActivity_ViewBinding implements Unbinder {
    private BltyYueMeUserListActivity target;

    public BltyYueMeUserListActivity_ViewBinding(BltyYueMeUserListActivity target) {
        // Defaults the lookup root to the decor view, so the layout has to be set already.
        this(target, target.getWindow().getDecorView());
    }

    public BltyYueMeUserListActivity_ViewBinding(BltyYueMeUserListActivity target, View source) {
        this.target = target;

        target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
        target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BltyYueMeUserListActivity target = this.target;
        // After the first unbind the target is null, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lrv = null;
        target.lrl = null;
    }
}
