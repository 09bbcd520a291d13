/*
 * Connects SetActivity's layout to its field and click handlers. The constructor looks up eight
 * views by id and stores the version view into the activity's field. It gives each of the eight a
 * listener that forwards taps to the matching on...Clicked method. It keeps its own reference to
 * each view so that unbind, which may run only once, can detach the listeners again.
 */
package cn.lanvator.client.activity.my.set;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.lanvator.client.view.TagTextView2;

public class SetActivity_ViewBinding implements Unbinder {
    private SetActivity target;

    private View version;
    private View setView;
    private View data;
    private View help;
    private View about;
    private View privateMobileList;
    private View blackList;
    private View exit;

    /**
     * Searches the window's decor view, so the activity's content must already be set.
     */
    public SetActivity_ViewBinding(SetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetActivity_ViewBinding(final SetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the id is missing; castView then checks
        // that the view really is a TagTextView2 before the activity's field is set.
        view = Utils.findRequiredView(source, R.id.version, "field 'version' and method 'onVersionClicked'");
        target.version = Utils.castView(view, R.id.version, "field 'version'", TagTextView2.class);
        version = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap does not open two screens or two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVersionClicked();
            }
        });
        // The remaining rows are never stored in the activity; the references kept here exist only
        // so unbind can reach them.
        view = Utils.findRequiredView(source, R.id.set, "method 'onSetClicked'");
        setView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSetClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.data, "method 'onDataClicked'");
        data = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDataClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.help, "method 'onHelpClicked'");
        help = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHelpClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.about, "method 'onAboutClicked'");
        about = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.private_mobile_list, "method 'onPrivateMobileListClicked'");
        privateMobileList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrivateMobileListClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.black_list, "method 'onBlackListClicked'");
        blackList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBlackListClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.exit, "method 'onExitClicked'");
        exit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExitClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SetActivity target = this.target;
        // target is cleared right after this check, so a second unbind throws instead of touching
        // views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.version = null;

        // Each anonymous listener captures the activity, so removing them keeps a view that
        // outlives the binding from holding the activity.
        version.setOnClickListener(null);
        version = null;
        setView.setOnClickListener(null);
        setView = null;
        data.setOnClickListener(null);
        data = null;
        help.setOnClickListener(null);
        help = null;
        about.setOnClickListener(null);
        about = null;
        privateMobileList.setOnClickListener(null);
        privateMobileList = null;
        blackList.setOnClickListener(null);
        blackList = null;
        exit.setOnClickListener(null);
        exit = null;
    }
}
