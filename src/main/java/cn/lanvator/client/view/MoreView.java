/*
 * Image button that opens a full-screen action popup for a post. Whether the logged-in user owns
 * the post decides the popup's mode: the owner gets a delete action, and other users get follow
 * and report. Each action sends an HTTP request built from the uid and messageId stored by setUid,
 * and a successful follow or delete posts an EventBus event. setUid must run before a tap; with a
 * null uid or messageId the matching action returns without sending anything.
 */
package cn.lanvator.client.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.lanvator.client.R;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.user.UserBeanInfo;
import cn.selvovel.common.keep.base.BaseActivity;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.common.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class MoreView extends AppCompatImageView{
    private String uid;
    private String messageId;
    /**
     * Follow flag from setUid; the care button is offered only when it is 0.
     */
    private int uidIsCare;

    /**
     * Only this constructor calls initView, and the other two delegate to it, so every instance
     * gets the click listener.
     */
    public MoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        setOnClickListener((c)->onClick_());
    }

    PopupCareJuBao popupCareJuBao;
    private boolean popupForCurrentUser;

    /**
     * The popup is built once per mode. isCurrentUser is read during that build, so the popup is
     * rebuilt when a later setUid with a different owner changes the delete/report mode.
     */
    private void onClick_() {
        boolean currentUser = isCurrentUser();
        if (popupCareJuBao==null || popupForCurrentUser!=currentUser){
            popupCareJuBao = new PopupCareJuBao((Activity) getContext());
            popupForCurrentUser = currentUser;
        }
        popupCareJuBao.show2();

        // Runs after show2, so the care view is shown or hidden again on every tap; in owner mode
        // that view is the delete action, so it follows the same flag.
        popupCareJuBao.setShowCareTv(uidIsCare==0);
    }

    public void setUid(String uid, String messageId, int isCare) {
        this.uid = uid;
        this.messageId = messageId;
        this.uidIsCare=isCare;
    }

    //是否当前登录用户
    public boolean isCurrentUser(){
        // Returns true only when a user is logged in, uid is set, and the two ids are equal; a
        // null user or a null uid counts as not the owner.
        UserBeanInfo userBean = UserBeanUtils.getUserBean();
        if (userBean==null){
            return false;
        }
        if (uid==null){
            return false;
        }
        if (uid.equals(userBean.getUser_id())){
            return true;
        }
        return false;
    }

    public class PopupCareJuBao extends PopupWindow {

        private final Activity activity;

        /**
         * The Activity comes from casting getContext in onClick_, so this view must be hosted by
         * an Activity.
         */
        public PopupCareJuBao(Activity context) {
            super(context);
            this.activity = context;
            View inflate = LayoutInflater.from(context).inflate(R.layout.pop_list_layout, null);
            initView(inflate);

            // Uses a transparent background and accepts outside touches; with both sizes set to
            // MATCH_PARENT the popup spans the whole window.
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);
            setContentView(inflate);

            setAnimationStyle(R.style.BottomSheetAnim);
        }

        private void initView(final View inflate) {
            boolean currentUser = isCurrentUser();

            inflate.findViewById(R.id.close).setOnClickListener((v)->{
                dismiss();
            });
            inflate.findViewById(R.id.cancel).setOnClickListener((v)->{
                dismiss();
            });

            final TextView careTv = inflate.findViewById(R.id.care);
            // The same button deletes for the owner and follows for anyone else, as decided when
            // the popup was built; the popup closes after either action.
            careTv.setOnClickListener((v)->{
                log("initView() called with: inflate = [" + inflate + "]");
                if (currentUser){
                    onDelItem();
                }else {
                    onCareClick();
                }
                dismiss();
            });
            final TextView jubaoTv = inflate.findViewById(R.id.jubao);
            jubaoTv.setOnClickListener((v)->{
                log("initView() called with: inflate = [" + inflate + "]");
                onJuBaoClick();
                dismiss();
            });

            // In owner mode report is hidden, and the care button is relabelled "删除" (delete).
            if (currentUser){
                jubaoTv.setVisibility(GONE);
                careTv.setText("删除");
            }
        }

        private void log(String msg) {
            LogUtils.log("PopupCareJuBao",msg);
        }

        public void show2(){
            // Anchored to the activity's decor view at the top with no offset, so the full-size
            // popup covers the window.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP,0,0);
        }

        public void setShowCareTv(boolean show) {
            getContentView().findViewById(R.id.care).setVisibility(show?VISIBLE:GONE);
        }
    }

    public MoreView(@NonNull Context context) {
        this(context,null);
    }

    public MoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    //关注
    private void onCareClick() {
        if (uid==null){
            return;
        }
        // The callback is built on getContext cast to BaseActivity, so the host must be one; on
        // success the event carries the followed uid.
        HttpX.postData("api/user/follow").params("uid", uid).execute(new HttpCallBack<BaseBean>((BaseActivity)getContext()) {
            @Override
            protected void onSuccess(BaseBean data) {
                toast("关注成功");

                EventBus.getDefault().post(new EventCareSuccessImage(uid));
            }
        });
    }

    /**
     * Its constructor argument is stored as messageId and returned by getMessageId; onCareClick
     * passes the uid.
     */
    public static class EventCareSuccessImage {
        String  messageId;

        public EventCareSuccessImage(String messageId) {
            this.messageId = messageId;
        }

        public String getMessageId() {
            return messageId;
        }
    }

    private void onJuBaoClick() {
        if (uid==null){
            return;
        }

        HttpX.postData("api/user/report").params("uid", uid).execute(new HttpCallBack<BaseBean>((BaseActivity)getContext()) {
            @Override
            protected void onSuccess(BaseBean data) {
                toast("举报成功");
            }
        });
    }

    public int getUidIsCare() {
        return uidIsCare;
    }

    //删除帖子
    private void onDelItem() {
        if (messageId==null){
            return;
        }
        // messageId goes into both the URL path and the "id" parameter; on success
        // EventClassDelImage carries the same id.
        HttpX.postData("api/message/del/id/" + messageId).params("id", messageId).execute(new HttpCallBack<BaseBean>((BaseActivity)getContext()) {
            @Override
            protected void onSuccess(BaseBean data) {
                toast("删除成功");

                EventBus.getDefault().post(new EventClassDelImage(messageId));
            }
        });
    }

    /**
     * Posted after a successful delete; getMessageId returns the id it was built with.
     */
    public static class EventClassDelImage {
        String  id;

        public EventClassDelImage(String id) {
            this.id = id;
        }

        public String getMessageId() {
            return id;
        }
    }
}
