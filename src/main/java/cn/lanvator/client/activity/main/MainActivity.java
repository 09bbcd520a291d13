package cn.lanvator.client.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.lanvator.client.R;
import cn.selvovel.common.keep.base.BaseActivity;
import cn.selvovel.common.keep.base.BaseFragment;

/**
 * Home screen with four tabs: nearby people (0), posts of followed people (1), the blty events (2)
 * and the user's own screens (3). Tab 0 shows first. A fragment is added the first time its tab
 * is shown and only hidden afterwards.
 */
public class MainActivity extends BaseActivity {

    /**
     * Index of the blty tab in fragments and tabs. onNewIntent opens this tab.
     */
    private static final int TAB_BLTY = 2;

    private final BaseFragment[] fragments = new BaseFragment[4];
    private TextView[] tabs;
    private TextView nearFilter;
    /**
     * Starts at -1 so the first switchTab(0) is not skipped as already shown.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{findViewById(R.id.tab_near), findViewById(R.id.tab_care), findViewById(R.id.tab_blty),
                findViewById(R.id.tab_my)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> switchTab(index));
        }
        // The nearby tab's filter popup opens from the title bar, shown only while that tab is.
        nearFilter = findViewById(R.id.near_filter);
        // Creates the nearby fragment if needed. The cast holds because index 0 only ever holds a
        // LanvaTorTab1Child1NearFragment.
        nearFilter.setOnClickListener(v -> ((LanvaTorTab1Child1NearFragment) getFragment(0)).onFilterClick());
        // Fragments restored after recreation are taken back by their tags instead of added again.
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            // A missing tag leaves the slot null, and getFragment creates that fragment when its
            // tab is first shown.
            fragments[i] = (BaseFragment) manager.findFragmentByTag(tag(i));
        }
        switchTab(0);
    }

    private static String tag(int index) {
        return "main_tab_" + index;
    }

    private BaseFragment getFragment(int index) {
        if (fragments[index] == null) {
            if (index == 0) {
                fragments[index] = LanvaTorTab1Child1NearFragment.getInstance();
            } else if (index == 1) {
                fragments[index] = LanvaTorTab1Child2CareFragment.getInstance();
            } else if (index == TAB_BLTY) {
                fragments[index] = MainTab2BltyFragment.getInstance();
            } else {
                fragments[index] = MainTab3MyFragment.getInstance();
            }
        }
        return fragments[index];
    }

    /**
     * Shows the tab's fragment and hides the others. The user-visible hint follows, so only the
     * shown fragment loads its data.
     */
    public void switchTab(int index) {
        // Tapping the current tab again does nothing.
        if (index == currentTab) {
            return;
        }
        currentTab = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                // The hint is cleared even for a fragment not yet added. Only an added fragment
                // can be hidden.
                fragments[i].setUserVisibleHint(false);
                if (fragments[i].isAdded()) {
                    transaction.hide(fragments[i]);
                }
            }
        }
        BaseFragment fragment = getFragment(index);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_container, fragment, tag(index));
        }
        // commitAllowingStateLoss lets a switch made after onSaveInstanceState, as from
        // onNewIntent, go through. Such a change may be lost if the activity is then recreated.
        transaction.commitAllowingStateLoss();
        fragment.setUserVisibleHint(true);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? 0xFFFF7A3F : 0xFF333333);
        }
        nearFilter.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The blty sign-up screens come back here with "clear" = 1: the blty tab is shown and reloaded
     * from its first page, since the user's sign-up state has changed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // From here on getIntent returns this new intent.
        setIntent(intent);
        if (intent.getIntExtra("clear", 0) == 1) {
            switchTab(TAB_BLTY);
            BaseFragment fragment = fragments[TAB_BLTY];
            if (fragment != null && fragment.isAdded()) {
                // Page 1 is set first so that loadDataForce starts the list over instead of
                // continuing from the last page.
                fragment.setListDataPage(1);
                fragment.loadDataForce();
            }
        }
    }
}
