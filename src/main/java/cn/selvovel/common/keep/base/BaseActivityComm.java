package cn.selvovel.common.keep.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import cn.selvovel.common.utils.LogUtils;

/**
 * Root activity of the library, the activity twin of FragmentCommBase: every activity it starts
 * gets the same transition, and it offers log and toast.
 */
public class BaseActivityComm extends AppCompatActivity {

    public void log(String msg) {
        LogUtils.log(this, msg);
    }

    public void toast(String msg) {
        // A null message shows nothing.
        if (msg == null) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * startActivity and the shorter startActivityForResult both end here.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // Runs after the start call, so the transition applies to the activity just started.
        contextAnimal();
    }

    /**
     * The transition between this screen and the one started or returned to.
     */
    public void contextAnimal() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * No transition at all.
     */
    public void contextAnimalNone() {
        // 0 for both means no enter and no exit animation.
        overridePendingTransition(0, 0);
    }

    public static class ActivityUtils {

        /**
         * True when the top activity of the task in front is the class named className.
         */
        public static boolean activityIsTaskTop(Activity activity, String className) {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return false;
            }
            // On newer Android versions getRunningTasks only reports the caller's own tasks, so
            // this reliably sees only this app's activities.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks == null || tasks.isEmpty()) {
                return false;
            }
            ComponentName top = tasks.get(0).topActivity;
            // Compared with the full class name, so pass getName(), not the simple name.
            return top != null && top.getClassName().equals(className);
        }
    }
}
