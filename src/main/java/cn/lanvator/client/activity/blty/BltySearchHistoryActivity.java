/*
 * Shows the search terms stored in shared preferences under search_key1 and returns the chosen
 * term to the caller as an activity result. A query can come from the keyboard search action, from
 * onRightClick or from a tapped history row. Each of these goes through doHttpSearch, which adds
 * the term to the stored set, puts it in the result Intent and closes the screen. An empty query
 * instead returns an empty string and leaves the history alone. initView creates the adapter that
 * onCreateIdle fills and that the header's delete button clears after the user confirms.
 */
package cn.lanvator.client.activity.blty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvator.client.R;
import cn.lanvator.client.utils.DialogSubmitUtils;
import cn.selvovel.common.keep.base.BaseSearchActivity;
import cn.selvovel.common.utils.SPUtils;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class BltySearchHistoryActivity extends BaseSearchActivity {
    /**
     * One key serves both as the preference set name and as the result extra name, so callers read
     * the chosen term with this same constant.
     */
    public final static String search_key1 = "search_key";
    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;
    private SearchAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        ButterKnife.bind(this);
        // initView creates searchAdapter, so it has to run before onCreateIdle, the delete dialog
        // or a row tap touches the adapter.
        initView();
        initView2();
    }


    private void initView2() {
        // titleTv comes from the base class and acts as the query field; only IME_ACTION_SEARCH is
        // handled, and other editor actions are ignored.
        titleTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = v.getText().toString();
                    if (TextUtils.isEmpty(s)) {
                        doEmptySearch();
                    } else {
                        doHttpSearch(s);
                    }
                }
                // Returning false leaves the event unconsumed, so default editor handling still
                // runs after the search.
                return false;
            }
        });
    }

    @Override
    protected void onRightClick() {
        // Same empty versus non-empty split as the keyboard path, so both entry points end the
        // screen the same way.
        String s = titleTv.getEditableText().toString();
        if (TextUtils.isEmpty(s)) {
            doEmptySearch();
        } else {
            doHttpSearch(s);
        }
    }

    /**
     * Ends with RESULT_OK and an empty string under search_key1 without writing anything to the
     * stored history.
     */
    private void doEmptySearch() {
        Intent data = new Intent();
        data.putExtra(search_key1, "");
        setResult(RESULT_OK, data);
        close();
    }

    private void initView() {
        lrl.setEnablePullToRefresh(false);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter();
        // Inflated with a null parent because the adapter, not a layout, becomes the header's
        // container.
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_blty_search_history_header, null);
        initHeader(inflate);
        searchAdapter.setHeaderView(inflate);
        searchAdapter.bindToRecyclerView(lrv);
    }

    private void initHeader(View inflate) {
        inflate.findViewById(R.id.del).setOnClickListener((v) -> {
            onDeleteClick();
        });
    }

    private void onDeleteClick() {
        // Both the stored set and the on-screen list are emptied, and only when the dialog is
        // confirmed, so the two stay in step.
        DialogSubmitUtils.showDialog(this, "确定清除历史搜索记录吗?", null, (v) -> {
            SPUtils.putSet(this, search_key1, Collections.emptySet());
            searchAdapter.setNewData(new ArrayList<String>());
        });
    }

    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();
        // Rows follow the Set's iteration order, not the order in which the terms were searched.
        Set<String> set = SPUtils.getSet(this, search_key1);
        List<String> strings = new ArrayList<>(set);
        searchAdapter.setNewData(strings);
    }

    @Override
    protected void doHttpSearch(String query) {
        // The base search runs first; after it, the term is always saved and the screen closed
        // with it as the result.
        super.doHttpSearch(query);
        // Because this is a Set, a repeated term keeps a single entry; the whole set is written
        // back with putSet even when it did not change.
        Set<String> set = SPUtils.getSet(this, search_key1);
        if (!set.contains(query)) {
            set.add(query);
        }
        SPUtils.putSet(this, search_key1, set);

        Intent data = new Intent();
        data.putExtra(search_key1, query);
        setResult(RESULT_OK, data);
        close();
    }

    /**
     * Each row shows one stored term, and a tap on its text view sends that term through
     * doHttpSearch as if it had been typed.
     */
    private class SearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

        public SearchAdapter() {
            super(R.layout.activity_blty_search_history_item);
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Registering R.id.tv as a click child is what makes onItemChildClick fire for taps on
            // the text.
            helper.setText(R.id.tv, item).addOnClickListener(R.id.tv);
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            String item = getItem(position);
            doHttpSearch(item);
        }
    }
}
