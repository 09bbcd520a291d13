/*
 * Binds LargetVideoPlayActivity2's nurVideoPlayer field to the video_view found under a root view,
 * which is the decor view by default; unbind clears it.
 */
package cn.lanvator.client.activity.blty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvator.client.R;

import com.nurmemet.nur.nurvideoplayer.NurVideoView;

public class LargetVideoPlayActivity2_ViewBinding implements Unbinder {
    private LargetVideoPlayActivity2 target;

    public LargetVideoPlayActivity2_ViewBinding(LargetVideoPlayActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public LargetVideoPlayActivity2_ViewBinding(LargetVideoPlayActivity2 target, View source) {
        this.target = target;

        // The lookup throws if video_view is absent or is not a NurVideoView.
        target.nurVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'nurVideoPlayer'", NurVideoView.class);
    }

    @Override
    public void unbind() {
        LargetVideoPlayActivity2 target = this.target;
        // A second unbind throws, because the first one sets target to null before clearing the
        // field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nurVideoPlayer = null;
    }
}
