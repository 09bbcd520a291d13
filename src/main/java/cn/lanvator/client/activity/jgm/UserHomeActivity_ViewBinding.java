/*
 * Wires the UserHomeActivity profile layout to the activity's package-visible fields and click
 * methods in the Butter Knife style. The constructor looks up each required view under the given
 * root and assigns it to the target. Debounced click listeners on five of the views call back into
 * the target, and unbind() undoes all of it. The five view fields keep those clickable views so
 * their listeners can be removed later. Construction has to come after the layout is set, since
 * every lookup is required, and unbind() may run only once: a second call throws
 * IllegalStateException.
 */
package cn.lanvator.client.activity.jgm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.lanvator.client.view.InterestLayout;
import cn.lanvator.client.view.LevelImageView;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.TagTextView;
import cn.selvovel.view.checks.SelectorCheckTextView;

/**
 * Binds the profile views and five click handlers. album_tag (the fixed id 2131296380), care and
 * base_nav_back serve as both a field and a click target; chat and coffee (the fixed id
 * 2131296489) are click targets only.
 */
public class UserHomeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind() sets it to null and uses that null state to detect a second
   * unbind.
   */
  private UserHomeActivity target;

  /**
   * Holds the album_tag view (assigned where that view is looked up) so unbind() can clear its
   * click listener.
   */
  private View view7f09007c;

  /**
   * Holds the care view for removing its listener in unbind().
   */
  private View view7f0901a8;

  /**
   * Holds the base_nav_back view for removing its listener in unbind().
   */
  private View view7f090174;

  /**
   * Holds the coffee view, which has no activity field, so this reference is the only way to reach
   * it in unbind().
   */
  private View view7f0900e9;

  /**
   * Holds the chat view, which also has no activity field, for the same reason.
   */
  private View view7f0901f2;

  public UserHomeActivity_ViewBinding(UserHomeActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window; the
    // content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public UserHomeActivity_ViewBinding(final UserHomeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another class ends construction with an
    // exception whose message uses the given field description.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.sign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'sign'", TextView.class);
    target.nameRight = Utils.findRequiredViewAsType(source, R.id.name_right, "field 'nameRight'", SelectorCheckTextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", SelectorCheckTextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", SelectorCheckTextView.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TagTextView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TagTextView.class);
    target.zhiye = Utils.findRequiredViewAsType(source, R.id.zhiye, "field 'zhiye'", TagTextView.class);
    target.xueli = Utils.findRequiredViewAsType(source, R.id.xueli, "field 'xueli'", TagTextView.class);
    target.hangye = Utils.findRequiredViewAsType(source, R.id.hangye, "field 'hangye'", TagTextView.class);
    target.hasVip = Utils.findRequiredViewAsType(source, R.id.has_vip, "field 'hasVip'", LinearLayout.class);
    target.noVip = Utils.findRequiredViewAsType(source, R.id.no_vip, "field 'noVip'", LinearLayout.class);
    target.approve = Utils.findRequiredViewAsType(source, R.id.approve, "field 'approve'", LevelImageView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.yueshouru = Utils.findRequiredViewAsType(source, R.id.yueshouru, "field 'yueshouru'", TagTextView.class);
    target.friendCate = Utils.findRequiredViewAsType(source, R.id.friend_cate, "field 'friendCate'", TextView.class);
    target.myFlag = Utils.findRequiredViewAsType(source, R.id.my_flag, "field 'myFlag'", InterestLayout.class);
    target.album = Utils.findRequiredViewAsType(source, R.id.album, "field 'album'", ListRecycleView.class);
    // care is both a field and a click target, so it is found once as a plain View, then cast for
    // the field and kept in view7f0901a8 for unbind().
    view = Utils.findRequiredView(source, R.id.care, "field 'care' and method 'onCareClicked'");
    target.care = Utils.castView(view, R.id.care, "field 'care'", FrameLayout.class);
    view7f0901a8 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables them, and it
    // shares that state with every other debounced listener, so a quick double tap fires only one
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCareClicked();
      }
    });
    target.myInfo = Utils.findRequiredViewAsType(source, R.id.my_info, "field 'myInfo'", ListRecycleView.class);
    target.myInterest = Utils.findRequiredViewAsType(source, R.id.my_interest, "field 'myInterest'", ListRecycleView.class);
    // Same pattern as care: the one view serves both as the album_tag field and as the target of
    // onAlbumClicked.
    view = Utils.findRequiredView(source, R.id.album_tag, "field 'album_tag' and method 'onAlbumClicked'");
    target.album_tag = Utils.castView(view, R.id.album_tag, "field 'album_tag'", TextView.class);
    view7f09007c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlbumClicked();
      }
    });
    target.vipTag = Utils.findRequiredViewAsType(source, R.id.vip_tag, "field 'vipTag'", TextView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.base_nav_back, "field 'baseNavBack' and method 'onBackClicked'");
    target.baseNavBack = Utils.castView(view, R.id.base_nav_back, "field 'baseNavBack'", TextView.class);
    view7f090174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    // coffee and chat only get a listener and a kept reference; the activity itself holds no field
    // for them.
    view = Utils.findRequiredView(source, R.id.coffee, "method 'onCoffeeClicked'");
    view7f0900e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoffeeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat, "method 'onChatClicked'");
    view7f0901f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local before it is set to null; the null check makes a second call
    // throw instead of clearing again.
    UserHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the views, so any later access
    // in the activity sees null.
    target.avatar = null;
    target.name = null;
    target.time = null;
    target.sign = null;
    target.nameRight = null;
    target.sex = null;
    target.birthday = null;
    target.userId = null;
    target.scroll_view = null;
    target.level = null;
    target.zhiye = null;
    target.xueli = null;
    target.hangye = null;
    target.hasVip = null;
    target.noVip = null;
    target.approve = null;
    target.distance = null;
    target.yueshouru = null;
    target.friendCate = null;
    target.myFlag = null;
    target.album = null;
    target.care = null;
    target.myInfo = null;
    target.myInterest = null;
    target.album_tag = null;
    target.vipTag = null;
    target.content_layout = null;
    target.baseNavBack = null;

    // Removing the listeners from the kept views also releases each anonymous listener's hold on
    // the activity.
    view7f0901a8.setOnClickListener(null);
    view7f0901a8 = null;
    view7f09007c.setOnClickListener(null);
    view7f09007c = null;
    view7f090174.setOnClickListener(null);
    view7f090174 = null;
    view7f0900e9.setOnClickListener(null);
    view7f0900e9 = null;
    view7f0901f2.setOnClickListener(null);
    view7f0901f2 = null;
  }
}
