/*
 * Logs each lifecycle callback, runs a one-time idle hook after creation, and turns "became
 * visible" into a single loadData call that says whether data was already loaded. onResume and
 * setUserVisibleHint(true) both go through onVisible, which loads only when the fragment is
 * user-visible, added and has a view, and then sets hasLoadData. The page number, the load flag
 * and the EventBus flag are written to the saved-state bundle and read back on recreation. Each
 * activity launch is followed by the host activity's transition hook. Login and token-error
 * results come back as onLoginUserBean or a forced reload.
 */
package cn.selvovel.common.keep.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.common.utils.LogUtils;
import cn.selvovel.common.utils.NetUtils;

import org.greenrobot.eventbus.EventBus;

public class FragmentCommBase extends Fragment {
    /**
     * Null until onAttach stores the context it was given.
     */
    public Context mContext;
    /**
     * onDestroy unregisters it from the host activity only when it is non-null.
     */
    private NetBroadcastReceiver receiver;
    /**
     * False until the first visible load. It is passed to loadData so a subclass can tell a first
     * load from a repeat, and it is kept across recreation.
     */
    protected boolean hasLoadData = false;

    /**
     * Paging cursor for list screens. It starts at 1 and is saved and restored, but this class
     * only stores it.
     */
    protected int listDataPage = 1;

    public int getListDataPage() {
        return listDataPage;
    }

    public void setListDataPage(int listDataPage) {
        this.listDataPage = listDataPage;
    }

    /**
     * Set this before onAttach. Registration and unregistration each check the flag at their own
     * moment, so the value must be the same at onAttach and at onDetach.
     */
    protected boolean useEventBus = false;

    protected void log(String log) {

        LogUtils.log(this, log);
    }

    protected void onNetDisconnect() {
        // Default reaction when the receiver sees no connection; overriding replaces the toast.
        toast("网络已断开");
    }

    protected void onNetConnect() {
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The hook runs after super so it applies to the launch just made. The other launch
        // overloads below follow the same order.
        contextAnimal();
    }

    public void contextAnimal() {
        // instanceof is false for null, so this does nothing when detached or when the host is
        // another activity type.
        if (getActivity() instanceof BaseActivityComm) {
            ((BaseActivityComm) getActivity()).contextAnimal();
        }
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        super.startActivity(intent, options);
        contextAnimal();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        contextAnimal();
    }

    public void contextAnimalNone() {
        // Same delegation as contextAnimal, for the host's no-animation variant.
        if (getActivity() instanceof BaseActivityComm) {
            ((BaseActivityComm) getActivity()).contextAnimalNone();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        contextAnimal();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        log("onAttach() called with: context = [" + context + "]");
        this.mContext = context;
        super.onAttach(context);
        // Registers only after the context is stored, so subscriber methods can rely on mContext.
        if (useEventBus) {
            EventBus.getDefault().register(this);
        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NetUtils.isConnected(getActivity());
        // Returning false removes the handler after its first run, so onCreateIdle fires once,
        // when this thread's queue first goes idle. It is skipped if the fragment has lost its
        // activity by then.
        Looper.myQueue().addIdleHandler(() -> {
            //只执行一次
            if (getActivity() != null)
                getActivity().runOnUiThread(this::onCreateIdle);
            return false;
        });
    }

    @Override
    public void onDetach() {

        log("onDetach() called");
        super.onDetach();
        if (useEventBus) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStart() {
        log("onStart() called");
        super.onStart();
    }

    @Override
    public void onStop() {

        log("onStop() called");
        super.onStop();
    }

    @Override
    public void onDestroyView() {

        log("onDestroyView() called");
        super.onDestroyView();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        log("onViewStateRestored() called with: savedInstanceState = [" + savedInstanceState + "]");
        super.onViewStateRestored(savedInstanceState);
        // This runs before onStart and onResume, so the first onVisible after recreation already
        // sees the restored flag. For example, a fragment that had loaded before rotation gets
        // loadData(true) on its first resume.
        if (savedInstanceState != null) {
            listDataPage = savedInstanceState.getInt("listDataPage");
            hasLoadData = savedInstanceState.getBoolean("hasLoadData");
            useEventBus = savedInstanceState.getBoolean("useEventBus");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        log("onSaveInstanceState() called with: outState = [" + outState + "]");
        super.onSaveInstanceState(outState);

        // These keys must match the ones read in onViewStateRestored.
        outState.putInt("listDataPage", listDataPage);
        outState.putBoolean("useEventBus", useEventBus);
        outState.putBoolean("hasLoadData", hasLoadData);
    }

    protected void onViewEvent(View view) {

    }

    protected void toast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        log("onCreateView() called with: inflater = [" + inflater + "], container = [" + container + "], savedInstanceState = [" + savedInstanceState + "]");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        log("onResume() called with: ");
        super.onResume();
        // Resuming counts as becoming visible. Inside a ViewPager, both this and
        // setUserVisibleHint may call onVisible; the second call passes true because the first set
        // the flag.
        onVisible();


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hands the new view to onViewEvent so subclasses bind their views and listeners in one
        // place.
        onViewEvent(view);
    }

    @Override
    public void onDestroy() {

        log("onDestroy() called");
        super.onDestroy();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        log("setUserVisibleHint() called with: isVisibleToUser = [" + isVisibleToUser + "]");
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInVisible();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // RequestCodeForLogin and RequestCodeForTokenError are request codes the fragment reacts to
        // only on RESULT_OK: the first calls onLoginUserBean, the second forces a reload.
        if (requestCode == UserBeanUtils.RequestCodeForLogin && resultCode == Activity.RESULT_OK) {

            onLoginUserBean();
        }
        // The two checks are independent. super runs after both hooks.
        if (resultCode == Activity.RESULT_OK && requestCode == UserBeanUtils.RequestCodeForTokenError) {
            loadDataForce();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private class NetBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Connectivity is checked again here rather than read from the broadcast's extras.
            if (NetUtils.isConnected(context)) {//连接
                onNetConnect();
            } else {
                onNetDisconnect();
            }

        }
    }

    protected void onCreateIdle() {

    }

    protected void onVisible() {

        log("onVisible() called  getUserVisibleHint()" + getUserVisibleHint() + " isVisible() " + isVisible());
        //在viewpage嵌套中，view可能一开始会没有创建
        if (getUserVisibleHint() && isAdded() && getView() != null) {
            // The flag's old value is passed before it is set. For example, the first visible call
            // gets false and later ones get true until loadDataClear resets it.
            loadData(hasLoadData);
            hasLoadData = true;
        }
    }

    protected void onInVisible() {
    }

    /**
     * Subclass hook; the base version only logs. The argument is the flag value from before this
     * call.
     */
    protected void loadData(boolean _hasLoadData) {

        log("loadData() called with:  _hasLoadData " + _hasLoadData);
    }

    protected void onLoginUserBean() {

    }



    public void loadDataClear() {

        // Loads nothing itself; it only makes the next qualifying onVisible pass false.
        hasLoadData = false;
    }

    public void loadDataForce() {

        // Loads at once with false, ignoring visibility and whether a view exists, then sets the
        // flag so the next onVisible passes true.
        loadData(false);
        hasLoadData = true;
    }

}
