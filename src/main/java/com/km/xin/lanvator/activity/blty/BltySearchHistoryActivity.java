/*
 * Lets the user pick a search term and returns it to the calling screen as a result. A term typed
 * into the title field, sent with the keyboard's search action or the right title button, or a
 * tapped history row goes to doHttpSearch. That method adds the term to the history set stored in
 * SPUtils, sets RESULT_OK with the term, and closes the screen. Empty input returns an empty term
 * without saving anything. History is read into the list in onCreateIdle, and the header's delete
 * button empties both the stored set and the list after a confirm dialog.
 */
package com.km.xin.lanvator.activity.blty;

import android.app.Activity;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.km.xin.lanvator.R;
import com.km.xin.lanvator.utils.DialogSubmitUtils;
import com.selvovel.common.keep.base.BaseSearchActivity;
import com.selvovel.common.utils.SPUtils;
import com.selvovel.view.ListRecycleView;
import com.selvovel.view.ListRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class BltySearchHistoryActivity extends BaseSearchActivity {
    /**
     * The same string is both the preference key for the history set and the name of the result
     * extra the caller reads.
     */
    public static final String search_key1 = "search_key";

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
        initView();
        initView2();
    }

    private void initView2() {
        // Listens on the title field for the keyboard's search action.
        titleTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String charSequence = v.getText().toString();
                    if (TextUtils.isEmpty(charSequence)) {
                        doEmptySearch();
                    } else {
                        doHttpSearch(charSequence);
                    }
                    // Returning false leaves the action unconsumed, so the keyboard's default
                    // handling may still run after the search.
                    return false;
                }

                return false;
            }
        });
    }

    @Override
    protected void onRightClick() {
        // Reads the same field as the keyboard path, so both ways of searching behave the same on
        // empty and non-empty input.
        String charSequence = titleTv.getEditableText().toString();
        if (TextUtils.isEmpty(charSequence)) {
            doEmptySearch();
        } else {
            doHttpSearch(charSequence);
        }
    }

    /**
     * An empty string still comes back as RESULT_OK, so the caller receives a successful result
     * with no term.
     */
    private void doEmptySearch() {
        Intent intent = new Intent();
        intent.putExtra(search_key1, "");
        setResult(Activity.RESULT_OK, intent);
        close();
    }

    private void initView() {
        lrl.setEnablePullToRefresh(false);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter();
        // The header is inflated with no parent and added to the adapter before it is bound to the
        // list.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_blty_search_history_header, null);
        initHeader(view);
        searchAdapter.setHeaderView(view);
        searchAdapter.bindToRecyclerView(lrv);
    }


    private void initHeader(View headerView) {
        View view = headerView.findViewById(R.id.del);
        view.setOnClickListener(v -> {
            onDeleteClick();
        });
    }

    private void onDeleteClick() {
        DialogSubmitUtils.showDialog(this, "确定清除历史搜索记录吗?", null, v -> {
                    // The stored set and the visible list are both cleared, so the screen and
                    // storage agree until the next search.
                    SPUtils.putSet(this, search_key1, Collections.emptySet());
                    searchAdapter.setNewData(new ArrayList<>());
                }
        );
    }

    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();
        // History is shown in the set's iteration order, not in the order the terms were searched,
        // and terms are never repeated.
        Set<String> strings = SPUtils.getSet(this, search_key1);
        searchAdapter.setNewData(new ArrayList<>(strings));
    }


    @Override
    protected void doHttpSearch(String word) {
        super.doHttpSearch(word);

        // A term already present is not added again; the set is then written back under the same
        // key.
        Set<String> strings = SPUtils.getSet(this, search_key1);
        if (!strings.contains(word)) {
            strings.add(word);
        }
        SPUtils.putSet(this, search_key1, strings);

        // A term of "cat" returns RESULT_OK with "cat" in the search_key extra, and the screen
        // closes.
        Intent intent = new Intent();
        intent.putExtra(search_key1, word);
        setResult(Activity.RESULT_OK, intent);
        close();
    }


    private class SearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

        public SearchAdapter() {
            super(R.layout.activity_blty_search_history_item);
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv, item)
                    .addOnClickListener(R.id.tv);
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            String item = getItem(position);
            // A tapped history term goes through the same path as a typed one: it is saved again,
            // which changes nothing because it is already present, then returned.
            doHttpSearch(item);
        }
    }
}
