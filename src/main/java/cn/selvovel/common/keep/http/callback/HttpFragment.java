/*
 * Headless fragment attached to an activity or parent fragment under a fixed tag, collecting the
 * OkGo request tags and progress dialogs started from that host. When the host is destroyed, this
 * fragment's onDestroy dismisses dialogs still showing and cancels every recorded tag with OkGo.
 * Responses therefore stop arriving for a screen that is gone. The static add methods find or
 * create the single instance in a FragmentManager and record the pair.
 */
package cn.selvovel.common.keep.http.callback;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lzy.okgo.OkGo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理本Lib中的HTTP请求的
 * 与Activity建立绑定关系
 */
public class HttpFragment extends Fragment {
    private static final String FragmentTag = "HttpFragment_FragmentTag";
    /**
     * Weak references keep this list from holding dialogs alive; entries are only added, one per
     * recorded request.
     */
    List<WeakReference<Dialog>> dialog = new ArrayList<>();
    /**
     * The same tag may be added many times, in which case cancelTag runs once per entry.
     */
    List<Object> httpTags = new ArrayList<>();//网络Tag

    public HttpFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        doOnDestroy();
    }

    private void doOnDestroy() {
        for (WeakReference<Dialog> d : dialog) {
            // An entry whose dialog was null or already collected is skipped.
            if (d != null && d.get() != null && d.get().isShowing()) {
                d.get().dismiss();
            }
        }
        for (Object httpTag : httpTags) {
            OkGo.getInstance().cancelTag(httpTag);
        }
    }

    public void addSubscriber(Dialog dialog, Object httpTag) {
        this.dialog.add(new WeakReference<>(dialog));
        // The dialog may be null when no progress dialog was shown; only the tag matters then.
        this.httpTags.add(httpTag);
    }

    public static void add(FragmentActivity activity, Object httpTag, Dialog dialog) {
        // A null tag returns early, so the dialog is not tracked either.
        if (activity == null || httpTag == null)
            return;
        HttpFragment httpFragment;
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(FragmentTag);
        if (fragment == null) {
            httpFragment = new HttpFragment();
            // commitAllowingStateLoss avoids an IllegalStateException when the host has already
            // saved its state; the subscriber is recorded on the instance directly, so it does not
            // wait for the commit.
            activity.getSupportFragmentManager().beginTransaction().add(httpFragment, FragmentTag).commitAllowingStateLoss();
        } else {
            httpFragment = (HttpFragment) fragment;
        }
        httpFragment.addSubscriber(dialog, httpTag);
    }

    public static void add(Fragment fragment, Object httpTag, Dialog dialog) {
        if (fragment == null || httpTag == null)
            return;
        HttpFragment httpFragment;
        // The child FragmentManager ties the cancellation to the parent fragment's lifetime rather
        // than the activity's.
        Fragment fragment1 = fragment.getChildFragmentManager().findFragmentByTag(FragmentTag);
        if (fragment1 == null) {
            httpFragment = new HttpFragment();
            fragment.getChildFragmentManager().beginTransaction().add(httpFragment, FragmentTag).commitAllowingStateLoss();
        } else {
            httpFragment = (HttpFragment) fragment1;
        }
        httpFragment.addSubscriber(dialog, httpTag);
    }

}
