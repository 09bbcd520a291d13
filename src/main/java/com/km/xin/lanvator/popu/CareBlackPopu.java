/*
 * A full-screen popup menu that acts on one user id: follow, report, blacklist and clear chat. The
 * caller sets the id with setUid before showing it, and each action returns at once while uid is
 * null. Follow, report and blacklist post the uid through HttpX.postData. Blacklist also adds the
 * uid to RongUtils's blacklist and notifies BlackCallBack. Clear chat only asks for confirmation
 * and then notifies ClearChatCallBack, leaving the actual deletion to the listener. Each button
 * dismisses the popup right after starting its action, and the show* methods hide single items.
 */
package com.km.xin.lanvator.popu;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.km.xin.lanvator.R;
import com.km.xin.lanvator.http.HttpX;
import com.km.xin.lanvator.rong.RongUtils;
import com.km.xin.lanvator.utils.DialogSubmitUtils;
import com.selvovel.common.keep.base.BaseActivity;
import com.selvovel.common.keep.http.bean.BaseBean;
import com.selvovel.common.keep.http.callback.HttpCallBack;
import com.selvovel.common.utils.LogUtils;

public class CareBlackPopu extends PopupWindow {
    private final BaseActivity activity;
    /**
     * Null until setUid runs; every action checks it and does nothing while it is null.
     */
    private String uid;
    /**
     * Optional; when it is null, a successful blacklist still happens with no notification.
     */
    BlackCallBack callBack;
    ClearChatCallBack clearChatCallBack;
    private TextView addBlackTv;
    private TextView juBaoTv;
    private TextView careTv;
    private TextView clearChatTv;

    /**
     * initView runs in the constructor, so the TextView fields are set before any show* call. With
     * a transparent background and MATCH_PARENT size, the popup covers the whole window.
     */
    public CareBlackPopu(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        View inflate = LayoutInflater.from(activity).inflate(R.layout.pop_chat_layout, null);
        initView(inflate);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setContentView(inflate);
        setAnimationStyle(R.style.BottomSheetAnim);
    }

    private void initView(View inflate) {

        inflate.findViewById(R.id.close).setOnClickListener(v -> {
            dismiss();
        });
        inflate.findViewById(R.id.cancel).setOnClickListener(v -> {
            dismiss();
        });

        careTv = inflate.findViewById(R.id.care);
        // The popup is dismissed right after the request starts. The HTTP callback is bound to
        // activity, not to this popup, so the request still finishes.
        careTv.setOnClickListener(v -> {
            log("initView() called with: inflate = [" + inflate + "]");
            onCareClick();
            dismiss();
        });

        juBaoTv = inflate.findViewById(R.id.jubao);
        juBaoTv.setOnClickListener(v -> {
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
     * Only the positive button calls the listener; the negative one is an empty lambda, so
     * cancelling changes nothing.
     */
    private void onClearChatClick() {
        if (uid == null) {
            return;
        }

        DialogSubmitUtils.showDialogInner(activity, "确认删除聊天记录?", null, "确定", "取消", v -> {
            if (clearChatCallBack != null) {
                clearChatCallBack.onClearChatCallBackSuccess();
            }
        }, v -> {
        });

    }


    /**
     * The server call comes first. Only in onSuccess is the uid added to the local Rong blacklist
     * and the listener told, so a failed request leaves local state alone.
     */
    private void onBlackClick() {
        if (uid == null) {
            return;
        }
        HttpX
                .postData("api/user/addblack")
                .params("uid", uid)
                .execute(new HttpCallBack<BaseBean>(activity) {
                    @Override
                    protected void onSuccess(BaseBean response) {
                        toast("加入黑名单成功");
                        RongUtils.blackListAdd(uid);
                        if (callBack != null) {
                            callBack.onBlackSuccess();
                        }
                    }
                });
    }


    private void log(String s) {
        LogUtils.log("CareBlackPopu", s);
    }

    /**
     * Anchored at the top of the decor view with zero offset; with full-size bounds it covers the
     * activity.
     */
    public void show2() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Stores the int as its decimal string, the same form the String overload keeps.
     */
    public void setUid(int uid) {
        this.uid = String.valueOf(uid);
    }

    private void onCareClick() {
        if (uid == null) {
            return;
        }
        HttpX
                .postData("api/user/follow")
                .params("uid", uid)
                .execute(new HttpCallBack<BaseBean>(activity) {
                    @Override
                    protected void onSuccess(BaseBean response) {
                        toast("关注成功");
                    }
                });

    }

    private void onJuBaoClick() {
        if (uid == null) {
            return;
        }
        HttpX
                .postData("api/user/report")
                .params("uid", uid)
                .execute(new HttpCallBack<BaseBean>(activity) {
                    @Override
                    protected void onSuccess(BaseBean response) {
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

    public interface BlackCallBack {
        void onBlackSuccess();
    }

    public interface ClearChatCallBack {
        void onClearChatCallBackSuccess();
    }

    /**
     * The argument is a boxed Boolean, so passing null throws when it is unboxed. The null check
     * on the view only matters before initView has run.
     */
    public void showClearChat(Boolean show) {
        if (clearChatTv != null) {
            if (show) {
                clearChatTv.setVisibility(View.VISIBLE);
            } else {
                clearChatTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same visibility rule as showClearChat, applied to the report item.
     */
    public void showJuBao(Boolean show) {
        if (juBaoTv != null) {
            if (show) {
                juBaoTv.setVisibility(View.VISIBLE);
            } else {
                juBaoTv.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Same visibility rule, applied to the blacklist item.
     */
    public void showAddBack(Boolean show) {
        if (addBlackTv != null) {
            if (show) {
                addBlackTv.setVisibility(View.VISIBLE);
            } else {
                addBlackTv.setVisibility(View.GONE);
            }

        }
    }
}
