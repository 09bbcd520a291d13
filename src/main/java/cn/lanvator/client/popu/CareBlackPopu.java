/*
 * Full-screen bottom-sheet popup offering follow, report, blacklist and clear-chat actions for one
 * user whose id is set through setUid. Each tap runs its action and then dismisses the popup. The
 * three network actions POST the uid to their endpoints and toast on success, while clear-chat
 * only asks for confirmation and hands the deletion to the ClearChatCallBack. Callers build it,
 * set the uid and any callbacks, pick the visible rows with the show methods, then call show2.
 */
package cn.lanvator.client.popu;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lanvator.client.R;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.rong.RongUtils;
import cn.lanvator.client.utils.DialogSubmitUtils;
import cn.selvovel.common.keep.base.BaseActivity;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.utils.LogUtils;

public class CareBlackPopu extends PopupWindow {

    /**
     * Host screen, used to inflate the layout, anchor the popup and scope the HTTP callbacks and
     * the confirmation dialog.
     */
    private final BaseActivity activity;
    private TextView addBlackTv;
    private TextView clearChatTv;
    ClearChatCallBack clearChatCallBack;
    BlackCallBack callBack;

    public CareBlackPopu(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        View inflate = LayoutInflater.from(activity).inflate(R.layout.pop_chat_layout, null);
        initView(inflate);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置点击外部可关闭
        setOutsideTouchable(true);
        setContentView(inflate);
        setAnimationStyle(R.style.BottomSheetAnim);
    }

    private void initView(View inflate) {
        // Close and cancel only dismiss; no action runs.
        inflate.findViewById(R.id.close).setOnClickListener(v -> dismiss());
        inflate.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        care = inflate.findViewById(R.id.care);
        care.setOnClickListener(v -> {
            // Logs the inflated root view, not the clicked row; the request is started before the
            // popup is dismissed.
            log("initView() called with: inflate = [" + inflate + "]");
            onCareClick();
            dismiss();
        });
        juBao = inflate.findViewById(R.id.jubao);
        juBao.setOnClickListener(v -> {
            log("initView() called with: inflate = [" + inflate + "]");
            onJuBaoClick();
            dismiss();
        });

        addBlackTv = inflate.findViewById(R.id.addblack);
        addBlackTv.setOnClickListener(v -> {
            log("initView() called with: inflate = [" + inflate + "]");
            onBlackClick();
            dismiss();
        });

        clearChatTv = inflate.findViewById(R.id.clearChat);
        clearChatTv.setOnClickListener(v -> {
            onClearChatClick();
            dismiss();
        });
    }

    /**
     * Does nothing until a uid is set. On confirm it only notifies clearChatCallBack, so the
     * listener owns the actual deletion; the cancel handler does nothing.
     */
    private void onClearChatClick() {
        if (uid == null) {
            return;
        }
        DialogSubmitUtils.showDialogInner(activity, "确认删除聊天记录?", null, "确定", "取消", v -> {
            if (clearChatCallBack != null) clearChatCallBack.onClearChatCallBackSuccess();
        }, v -> {
        });
    }

    private void onBlackClick() {
        if (uid == null) {
            return;
        }
        // On success the uid is also added to the blacklist through RongUtils.blackListAdd before
        // the listener hears onBlackSuccess; both steps live only in onSuccess, so neither runs
        // for a request that does not succeed.
        HttpX.postData("api/user/addblack").params("uid", uid).execute(new HttpCallBack<BaseBean>(activity) {
            @Override
            protected void onSuccess(BaseBean t) {
                toast("加入黑名单成功");
                RongUtils.blackListAdd(CareBlackPopu.this.uid);
                if (CareBlackPopu.this.callBack != null) CareBlackPopu.this.callBack.onBlackSuccess();
            }
        });
    }

    private void log(String s) {
        LogUtils.log("CareBlackPopu", s);

    }

    /**
     * Anchors to the top of the activity's decor view at offset 0,0; with MATCH_PARENT width and
     * height the sheet covers the whole window.
     */
    public void show2() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Stores the number as decimal text, e.g. 42 becomes "42", so both overloads feed the same
     * String field.
     */
    public void setUid(int uid) {
        this.uid = String.valueOf(uid);
    }

    /**
     * Target user for every action; while it is null each click handler returns early and the tap
     * only closes the popup.
     */
    private String uid;
    private TextView juBao;
    private TextView care;

    private void onCareClick() {
        if (uid == null) {
            return;
        }
        HttpX.postData("api/user/follow").params("uid", uid).execute(new HttpCallBack<BaseBean>(activity) {
            @Override
            protected void onSuccess(BaseBean t) {
                toast("关注成功");
            }
        });
    }

    private void onJuBaoClick() {
        if (uid == null) {
            return;
        }
        HttpX.postData("api/user/report").params("uid", uid).execute(new HttpCallBack<BaseBean>(activity) {
            @Override
            protected void onSuccess(BaseBean t) {
                toast("举报成功");
            }
        });
    }

    public void setCallBack(BlackCallBack callBack) {
        this.callBack = callBack;
    }

    public void setClearChatCallBack(ClearChatCallBack clearChatCallBack) {
        this.clearChatCallBack = clearChatCallBack;
    }

    /**
     * True shows the clear-chat row, false hides it with GONE so it takes no space; the Boolean is
     * unboxed, so passing null throws NullPointerException.
     */
    public void showClearChat(Boolean isSystem) {
        if (clearChatTv != null) {
            if (isSystem) clearChatTv.setVisibility(View.VISIBLE);
            else clearChatTv.setVisibility(View.GONE);
        }
    }

    public void showJuBao(Boolean isShow) {
        if (juBao != null) {
            if (isShow) juBao.setVisibility(View.VISIBLE);
            else juBao.setVisibility(View.GONE);
        }
    }

    public void showAddBack(Boolean isShow) {
        if (addBlackTv != null) {
            if (isShow) addBlackTv.setVisibility(View.VISIBLE);
            else addBlackTv.setVisibility(View.GONE);
        }
    }

    /**
     * Fired only after a successful blacklist request, after the RongUtils blacklist update.
     */
    public interface BlackCallBack {
        void onBlackSuccess();
    }

    public interface ClearChatCallBack {
        void onClearChatCallBackSuccess();
    }
}
