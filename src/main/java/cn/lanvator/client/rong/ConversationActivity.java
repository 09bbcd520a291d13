/*
 * Hosts the IM library's ConversationFragment for one chat target and adds a header title, a
 * more-menu popup, and tracking of the input extension's height and of the soft keyboard. onCreate
 * reads targetId and ConversationType from the Intent, sets the title from the "title" extra or
 * else loads the peer's nickname over HTTP, and then adds the fragment or reuses an existing one.
 * Each onResume attaches a layout listener to the fragment's RongExtension. Those listener
 * callbacks and the root-view global-layout listener keep shared fields updated: collapsed,
 * originalTop, extensionHeight, isExtensionExpanded and isSoftKeyOpened. The more-menu's
 * clear-chat action deletes the messages now loaded in the fragment's MessageViewModel.
 */
package cn.lanvator.client.rong;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.HrgApplication;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.popu.CareBlackPopu;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.utils.AppUtils;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;

import com.amap.api.location.AMapLocation;
import com.lzy.okgo.request.GetRequest;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.Locale;

public class ConversationActivity extends BaseHeadActivity implements UnReadMessageManager.IUnReadMessageObserver {
    private String TAG = ConversationActivity.class.getSimpleName();
    private String mTargetId;
    private Conversation.ConversationType mConversationType;
    private boolean isSoftKeyOpened = false;
    private boolean isClickToggle = false;
    private boolean isExtensionExpanded = false;
    private int extensionExpandedHeight;
    private ConversationFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rong_conversation_list);
        AppUtils.setNormalStatusBarForWindow(this);
        initTitle();
        initView();
    }

    private String title;

    /**
     * Reads the chat target and type and sets up the title before the fragment exists, so the
     * header is ready at first draw.
     */
    private void initTitle() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mTargetId = getIntent().getStringExtra("targetId");
        // The extra is upper-cased with Locale.US so that, say, "private" maps to PRIVATE; a
        // missing extra throws a NullPointerException and an unknown name throws an
        // IllegalArgumentException.
        mConversationType = Conversation.ConversationType.
                valueOf(getIntent().getStringExtra("ConversationType").toUpperCase(Locale.US));
        Bundle bundle = intent.getExtras();
        if (bundle != null) title = bundle.getString("title");
        // With no title extra, the nickname is fetched asynchronously and the header stays empty
        // until the reply arrives.
        if (TextUtils.isEmpty(title)) getTitleStr();
        else this.setTitle(title, 0);
        setTitleRight("", R.drawable.dynamic_more_);
        setListenerToRootView();
    }

    CareBlackPopu careBlackPopu;

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // The popup is built once, on the first tap, and reused; mTargetId is bound at that
        // moment.
        if (careBlackPopu == null) {
            careBlackPopu = new CareBlackPopu(this);
            careBlackPopu.setUid(mTargetId);
            careBlackPopu.setCallBack(() -> close());
            careBlackPopu.showClearChat(true);
            careBlackPopu.showJuBao(true);
            careBlackPopu.showAddBack(true);
            careBlackPopu.setClearChatCallBack(new CareBlackPopu.ClearChatCallBack() {
                @Override
                public void onClearChatCallBackSuccess() {
                    // Scoped to the fragment, so this is the same MessageViewModel the fragment
                    // uses for the messages on screen.
                    MessageViewModel model = new ViewModelProvider(fragment).get(MessageViewModel.class);
                    List<UiMessage> uiMessages = model.getUiMessages();
                    if (uiMessages != null && uiMessages.size() > 0) {
                        int[] messageIds = new int[uiMessages.size()];
                        // Collects the IDs of every message currently loaded in the list; messages
                        // not loaded into uiMessages are not deleted by this call.
                        for (int i = 0; i < uiMessages.size(); i++)
                            messageIds[i] = uiMessages.get(i).getMessage().getMessageId();
                        IMCenter.getInstance().deleteMessages(model.getCurConversationType(), model.getCurTargetId(), messageIds,
                                null);
                        // Quits edit mode after the delete request is sent, so a multi-select
                        // session does not stay open over the cleared list.
                        model.quitEditMode();
                    }
                }
            });
        }
        careBlackPopu.show2();
    }

    private void initView() {
        initConversationFragment();
    }

    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            // The fragment gets the back key first, and the activity finishes only when the
            // fragment does not consume it.
            if (fragment != null && !fragment.onBackPressed()) {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-run on each resume, because the fragment's extension view may only be present once
        // the fragment is attached.
        setOnLayoutListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UnReadMessageManager.getInstance().removeObserver(this);
    }

    @Override
    public void onCountChanged(int count) {

    }

    private void initConversationFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Looks the fragment up by tag so that, after the activity is re-created, the restored
        // fragment is reused instead of a second one being added.
        Fragment fragmentByTag = fragmentManager.findFragmentByTag(ConversationFragment.class.getCanonicalName());
        if (fragmentByTag != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragment = (ConversationFragment) fragmentByTag;
            fragmentTransaction.show(fragment);
            // commitAllowingStateLoss lets the transaction go through even if the state has
            // already been saved.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragment = new ConversationFragment();
            fragmentTransaction.add(R.id.container, fragment, ConversationFragment.class.getCanonicalName());
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void setOnLayoutListener() {
        if (fragment != null && fragment.getRongExtension() != null) {
            fragment.getRongExtension().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Expansion is judged against the first top and bottom that were recorded. For
                    // example, with originalTop 1500 and originalBottom 1600, a new top of 1200
                    // and bottom of 1500 gives extensionHeight 1600 − 1200 = 400.
                    if (originalTop != 0) {
                        if (originalTop > top) {
                            if (originalBottom > bottom && collapsed) {
                                collapsed = false;
                                extensionHeight = originalBottom - top;
                            } else if (collapsed) {
                                collapsed = false;
                                extensionHeight = bottom - top;
                            }
                        } else {
                            if (!collapsed) {
                                collapsed = true;
                                extensionHeight = 0;
                            }
                        }
                    }
                    // The first layout pass only records the baseline. It works because
                    // originalTop starts at 0, so a real top of 0 would be recorded again on every
                    // pass.
                    if (originalTop == 0) {
                        originalTop = top;
                        originalBottom = bottom;
                    }
                    if (extensionHeight > 0) {
                        isExtensionExpanded = true;
                        // Only the first positive height is kept, so extensionExpandedHeight holds
                        // the height from the first expansion.
                        if (extensionExpandedHeight == 0) {
                            extensionExpandedHeight = extensionHeight;
                        }
                    } else {
                        // When isClickToggle is set, one collapse report is ignored and the flag
                        // is cleared, so it covers a single layout pass.
                        if (!isClickToggle) isExtensionExpanded = false;
                        isClickToggle = false;
                    }
                }
            });
        }
    }

    boolean collapsed = true;
    int originalTop = 0;
    int originalBottom = 0;
    int extensionHeight = 0;

    public void setListenerToRootView() {
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measures how much the content view is shorter than the whole window. For
                // example, a root of 2400 px and content of 1500 px gives 900, which is over the
                // 100 px threshold, so the keyboard counts as open.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                if (heightDiff > 100) {
                    isSoftKeyOpened = true;
                } else {
                    if (isSoftKeyOpened) isSoftKeyOpened = false;
                }
            }
        });
    }

    private void getTitleStr() {
        if (!TextUtils.isEmpty(mTargetId)) {
            // The peer's profile is requested by ID, and coordinates are added only when a
            // location fix is already cached.
            GetRequest request = HttpX.getMethod("api/user/info/id/" + mTargetId);
            HrgApplication application = (HrgApplication) getApplication();
            if (application.getLocation() != null) {
                AMapLocation location = application.getLocation();
                request.params("lat", location.getLatitude());
                request.params("lng", location.getLongitude());
            } else {
                // With no cached location, a new fix is requested but this request is still sent
                // without lat and lng.
                application.reStartLocation(this);
            }
            request.execute(new HttpCallBack<BaseBeanT<UserBeanInfo2>>(this) {
                @Override
                protected void onSuccess(BaseBeanT<UserBeanInfo2> t) {
                    UserBeanInfo2 info = t.getData();
                    // A reply with null data leaves the header as it was.
                    if (info != null) {
                        title = info.getNickname();
                        ConversationActivity.this.setTitle(title, 0);
                    }
                }
            }.setShowProgress(true));
        }
    }
}
