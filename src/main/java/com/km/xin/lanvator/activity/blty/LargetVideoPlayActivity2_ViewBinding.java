/*
 * Attaches LargetVideoPlayActivity2's video view and later detaches it. The one-argument
 * constructor searches the activity's window decor view. Lookup of R.id.video_view fails if the
 * view is missing or is not a NurVideoView.
 */
package com.km.xin.lanvator.activity.blty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.km.xin.lanvator.R;
import com.nurmemet.nur.nurvideoplayer.NurVideoView;

/**
 * 查看大视频
 */

public class LargetVideoPlayActivity2_ViewBinding implements Unbinder {
    private LargetVideoPlayActivity2 target;

    public LargetVideoPlayActivity2_ViewBinding(LargetVideoPlayActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public LargetVideoPlayActivity2_ViewBinding(LargetVideoPlayActivity2 target, View source) {
        this.target = target;

        target.nurVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'nurVideoPlayer'", NurVideoView.class);
    }

    @Override
    public void unbind() {
        LargetVideoPlayActivity2 target = this.target;
        // Clearing is allowed only once. The second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nurVideoPlayer = null;
    }
}
