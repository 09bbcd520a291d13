package cn.selvovel.common.keep.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import cn.selvovel.common.user.UserBeanUtils;

/**
 * Common activity: list paging state, a data load on every resume, close(), and optional
 * EventBus registration. Mirrors FragmentCommBase.
 */
public class BaseActivity extends BaseActivityComm {

    /**
     * Set to true in onCreate to be registered with EventBus from onStart until onDestroy (so the
     * activity also hears events while another screen is in front).
     */
    protected boolean useEventBus = false;

    /**
     * True once loadData has run; later resumes pass it to loadData and call onLoadResumeData.
     */
    protected boolean hasLoadData = false;

    /**
     * Page index for list loading, starting at 1.
     */
    protected int listDataPage = 1;

    public int getListDataPage() {
        return listDataPage;
    }

    public void setListDataPage(int listDataPage) {
        this.listDataPage = listDataPage;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the page after the activity is recreated; 1 when the key is missing.
            listDataPage = savedInstanceState.getInt("listDataPage", 1);
        }
        // Runs once, on the first idle pass after creation.
        Looper.myQueue().addIdleHandler(() -> {
            if (!isFinishing()) {
                onCreateIdle();
            }
            // Returning false removes the handler after its first call. The finishing check skips
            // onCreateIdle for a screen already closing.
            return false;
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check keeps a second onStart from registering again, which EventBus
        // rejects with an exception.
        if (useEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onLoadResumeData runs before loadData(true), and never on the first resume.
        if (hasLoadData) {
            onLoadResumeData();
        }
        loadData(hasLoadData);
        // Set only after the call, so loadData sees false on the first resume.
        hasLoadData = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("listDataPage", listDataPage);
    }

    @Override
    protected void onDestroy() {
        // Checked because a screen with useEventBus false was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 3098: back from login, 3099: back from a login after a token error, both on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == UserBeanUtils.RequestCodeForLogin) {
            onLoginUserBean();
        }
        if (resultCode == RESULT_OK && requestCode == UserBeanUtils.RequestCodeForTokenError) {
            loadDataForce();
        }
    }

    /**
     * Back goes through close(), so subclasses that set a result in close() also set it on back.
     */
    @Override
    public void onBackPressed() {
        close();
    }

    public void close() {
        finish();
        // Set after finish, so the transition applies to leaving this screen.
        contextAnimal();
    }

    /**
     * Called on every resume: with false the first time (and from loadDataForce), with true on
     * later resumes.
     */
    protected void loadData(boolean hasLoadData) {
        log("loadData() called with: hasLoadData = [" + hasLoadData + "]");
    }

    /**
     * Loads as on a first load, whatever was loaded before.
     */
    public void loadDataForce() {
        loadData(false);
        // Marked as loaded, so the next resume calls onLoadResumeData and then loadData(true).
        hasLoadData = true;
    }

    /**
     * The next resume then loads as on a first load.
     */
    public void loadDataClear() {
        hasLoadData = false;
    }

    /**
     * Called on each resume after the first, before loadData(true).
     */
    protected void onLoadResumeData() {
    }

    /**
     * Called once, when the main thread is first idle after onCreate.
     */
    protected void onCreateIdle() {
    }

    /**
     * Called when a login started from this screen succeeded.
     */
    protected void onLoginUserBean() {
    }
}
