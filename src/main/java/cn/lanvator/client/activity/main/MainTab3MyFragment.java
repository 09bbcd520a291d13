/*
 * Shows the "my" tab. onCreateView inflates main_fragment_my and binds it with ButterKnife, which
 * routes taps on ten rows to onViewClicked. onViewClicked turns the tapped row's id into an
 * activity class and starts it. The Unbinder kept from onCreateView is released in onDestroyView.
 */
package cn.lanvator.client.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.my.LeaderActivity;
import cn.lanvator.client.activity.my.MyCareActivity;
import cn.lanvator.client.activity.my.MyFriendActivity;
import cn.lanvator.client.activity.my.MyYaoyueActivity;
import cn.lanvator.client.activity.my.NotificationActivity;
import cn.lanvator.client.activity.my.edit.MyEditInfoActivity;
import cn.lanvator.client.activity.my.publish.PublishImageActivity;
import cn.lanvator.client.activity.my.set.SetActivity;
import cn.lanvator.client.activity.my.wallet.WalletActivity;
import cn.lanvator.client.popu.PopupShare;
import cn.selvovel.common.keep.base.BaseFragment;

/**我的
 * One row per own screen of the user's; the share row shows the share sheet.
 */
public class MainTab3MyFragment extends BaseFragment {

    /**
     * Builds a new fragment with no arguments on every call.
     */
    public static BaseFragment getInstance() {
        return new MainTab3MyFragment();
    }

    /**
     * Stays null until onCreateView has run, hence the check in onDestroyView.
     */
    Unbinder bind;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.main_fragment_my, null);
        // Binding happens before the view is returned, so the rows respond from the moment they
        // are shown.
        bind = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @OnClick({R.id.publish, R.id.edit_info, R.id.wallet, R.id.my_care, R.id.my_friend, R.id.my_yaoyue,
            R.id.notification, R.id.leader, R.id.set, R.id.share})
    public void onViewClicked(View view) {
        Class<?> screen;
        switch (view.getId()) {
            case R.id.publish:
                screen = PublishImageActivity.class;
                break;
            case R.id.edit_info:
                screen = MyEditInfoActivity.class;
                break;
            case R.id.wallet:
                screen = WalletActivity.class;
                break;
            case R.id.my_care:
                screen = MyCareActivity.class;
                break;
            case R.id.my_friend:
                screen = MyFriendActivity.class;
                break;
            case R.id.my_yaoyue:
                screen = MyYaoyueActivity.class;
                break;
            case R.id.notification:
                screen = NotificationActivity.class;
                break;
            case R.id.leader:
                screen = LeaderActivity.class;
                break;
            case R.id.set:
                screen = SetActivity.class;
                break;
            // Reached by R.id.share and by any id not listed above; it returns, so no activity is
            // started. By contrast, tapping R.id.wallet sets screen to WalletActivity and falls
            // through to startActivity.
            default:
                new PopupShare(getActivity()).show2();
                return;
        }
        // Every screen is opened with a bare Intent, with no extras.
        startActivity(new Intent(getActivity(), screen));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bind != null) {
            // Removes the row listeners once the view is gone.
            bind.unbind();
        }
    }
}
