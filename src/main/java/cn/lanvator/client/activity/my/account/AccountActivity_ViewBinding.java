/*
 * Binds AccountActivity's views. change_phone is stored in changePhone and also given a click
 * listener, while change_pd and cancel_account only get listeners that call onDataClicked and
 * onCancelAccountClicked. The one-argument constructor searches from the window's decor view.
 * unbind reverses each step and can run only once.
 */
package cn.lanvator.client.activity.my.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.lanvator.client.view.TagTextView2;

public class AccountActivity_ViewBinding implements Unbinder {
    private AccountActivity target;
    private View changePhoneClickView;
    private View changePdClickView;
    private View cancelAccountClickView;

    public AccountActivity_ViewBinding(AccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AccountActivity_ViewBinding(AccountActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the listener. castView checks that the view is a
        // TagTextView2 and raises an error naming the field if it is not.
        view = Utils.findRequiredView(source, R.id.change_phone, "field 'changePhone' and method 'onSetClicked'");
        target.changePhone = Utils.castView(view, R.id.change_phone, "field 'changePhone'", TagTextView2.class);
        changePhoneClickView = view;
        // The debouncing listener drops a rapid second tap, so a double tap does not open the
        // phone screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.change_pd, "method 'onDataClicked'");
        changePdClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDataClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_account, "method 'onCancelAccountClicked'");
        cancelAccountClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelAccountClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AccountActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of touching
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.changePhone = null;

        changePhoneClickView.setOnClickListener(null);
        changePhoneClickView = null;
        changePdClickView.setOnClickListener(null);
        changePdClickView = null;
        cancelAccountClickView.setOnClickListener(null);
        cancelAccountClickView = null;
    }
}
