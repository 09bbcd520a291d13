/*
 * ButterKnife binding for BltyUserLikeListActivity. By default the constructors search the
 * window's decor view by id for the list and the refresh layout and assign them to the activity's
 * fields. The lookup fails if either view is missing or has the wrong type.
 */
package cn.lanvator.client.activity.blty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;

public class BltyUserLikeListActivity_ViewBinding implements Unbinder {
    private BltyUserLikeListActivity target;

    public BltyUserLikeListActivity_ViewBinding(BltyUserLikeListActivity target) {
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
        // target is nulled on the first unbind, so a second call throws rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lrv = null;
        target.lrl = null;
    }
}
