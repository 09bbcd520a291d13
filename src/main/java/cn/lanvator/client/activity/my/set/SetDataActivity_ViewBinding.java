/*
 * Wires SetDataActivity's layout. cacheTv is looked up, type-checked and stored in the activity's
 * field, and three rows get debounced click listeners that call the matching handlers. unbind,
 * allowed once, nulls the field and removes those listeners, so the views no longer reference the
 * activity.
 */
package cn.lanvator.client.activity.my.set;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.selvovel.view.TagTextView;

public class SetDataActivity_ViewBinding implements Unbinder {
    private SetDataActivity target;

    private View playSet;
    private View loadSet;
    private View cacheClean;

    /**
     * Uses the window's decor view as the search root, so setContentView must already have run.
     */
    public SetDataActivity_ViewBinding(SetDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetDataActivity_ViewBinding(final SetDataActivity target, View source) {
        this.target = target;

        View view;
        // Fails if cache_tv is missing or is not a TagTextView. It gets no listener, so no
        // separate reference to it is kept here.
        target.cacheTv = Utils.findRequiredViewAsType(source, R.id.cache_tv, "field 'cacheTv'", TagTextView.class);
        view = Utils.findRequiredView(source, R.id.play_set, "method 'onPlaySetClicked'");
        playSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlaySetClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.load_set, "method 'onLoadSetClicked'");
        loadSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoadSetClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cache_clean, "method 'onCacheCleanClicked'");
        cacheClean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCacheCleanClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SetDataActivity target = this.target;
        // target is cleared first, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cacheTv = null;

        playSet.setOnClickListener(null);
        playSet = null;
        loadSet.setOnClickListener(null);
        loadSet = null;
        cacheClean.setOnClickListener(null);
        cacheClean = null;
    }
}
