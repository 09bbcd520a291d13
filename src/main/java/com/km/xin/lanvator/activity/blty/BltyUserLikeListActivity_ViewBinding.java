/*
 * Binds the activity's list and refresh-layout fields by view id and clears them again. The
 * constructors look each view up with findRequiredViewAsType, which fails if the id is absent or
 * the type differs. unbind nulls both fields and may run only once.
 */
package com.km.xin.lanvator.activity.blty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.km.xin.lanvator.R;
import com.selvovel.view.ListRecycleView;
import com.selvovel.view.ListRefreshLayout;

public class BltyUserLikeListActivity_ViewBinding implements Unbinder {
    private BltyUserLikeListActivity target;

    public BltyUserLikeListActivity_ViewBinding(BltyUserLikeListActivity target) {
        // With no explicit root, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public BltyUserLikeListActivity_ViewBinding(BltyUserLikeListActivity target, View source) {
        this.target = target;

        target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
        target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BltyUserLikeListActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lrv = null;
        target.lrl = null;
    }
}
