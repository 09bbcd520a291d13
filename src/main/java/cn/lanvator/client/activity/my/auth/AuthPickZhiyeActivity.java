/*
 * Shows an occupation picker with no title bar; its header holds two close controls and a search
 * field that filters the rows by title. Rows come from api/common/occupation, the row matching the
 * incoming ExtraZhieyie id is pre-checked, and taps keep at most one row checked. close() returns
 * the checked row under ExtraZhieyie with RESULT_OK. FlagAdapter keeps the full list in originData
 * so the search can narrow the shown rows and restore them.
 */
package cn.lanvator.client.activity.my.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvator.client.R;
import cn.lanvator.client.http.HttpX;
import cn.selvovel.common.keep.base.BaseActivity;
import cn.selvovel.common.keep.bean.SelectBean;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpListCallBack;
import cn.selvovel.common.utils.ArraysUtils;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人职业
 *
 */
public class AuthPickZhiyeActivity extends BaseActivity {

    @BindView(R.id.lrv)
    ListRecycleView lrv;

    @BindView(R.id.lrl)
    ListRefreshLayout lrl;
    private EditText searchEt;

    /**
     * Its value equals AuthCenterPickZhiyeActivity.ExtraZhieyie, so both occupation pickers read
     * and write the same extra.
     */
    public static final String ExtraZhieyie = "AuthPickZhiyeActivity_ExtraZhieyie";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        // Must follow setContentView and precede initView, which uses lrv and lrl.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        HttpX.getMethod("api/common/occupation")
                .execute(new HttpListCallBack<BaseBeanT<List<SelectBean>>>(this, lrv, lrl) {
                    @Override
                    protected List onSuccess(List beanList, boolean isRefresh) {
                        Intent intent = getIntent();
                        // When the caller passed no extra this is null and no row is marked.
                        SelectBean incomingSelect = intent.getParcelableExtra(ExtraZhieyie);
                        if (beanList != null && beanList.size() > 0 && incomingSelect != null) {
                            for (SelectBean bean : (List<SelectBean>) beanList) {
                                // Compared with equals, so the incoming id must be non-null; an id
                                // of 3 against rows with ids 1 and 3 checks only the second row.
                                if (incomingSelect.getId().equals(bean.getId())) {
                                    bean.setSelect(true);
                                }
                            }
                        }
                        return beanList;
                    }
                });
    }

    private FlagAdapter flagAdapter;

    private void initView() {
        lrl.setEnablePullToRefresh(false);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        lrv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter has to exist before initHead registers the text watcher, because the
        // watcher's callback calls flagAdapter.
        flagAdapter = new FlagAdapter();

        View headView = LayoutInflater.from(this).inflate(R.layout.activity_auth_pick_zhiye_head, null);
        initHead(headView);
        flagAdapter.addHeaderView(headView);

        // Binding happens before setNewData, so the initial rows render straight into lrv.
        flagAdapter.bindToRecyclerView(lrv);
        flagAdapter.setNewData(ArraysUtils.getList(10, SelectBean.class));
    }

    private void initHead(View head) {
        // Both close controls go through the overridden close(), so dismissing still returns the
        // current selection.
        head.findViewById(R.id.close).setOnClickListener(v -> close());
        searchEt = head.findViewById(R.id.et);
        initEtListener2();
        TextView closeBtn = head.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

    }

    private void initEtListener2() {
        searchEt.addTextChangedListener(new AuthRealNameActivity.MyTextWatch() {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Each edit filters again from originData rather than from the rows on screen, so
                // deleting characters widens the results again.
                flagAdapter.filterByTitle(s.toString());
            }
        });
    }


    private class FlagAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

        public FlagAdapter() {
            super(R.layout.activity_pick_flag_item);
            setOnItemChildClickListener(this);
        }

        /**
         * The full list the filter works from; setNewData sets it and filterByTitle never changes
         * it.
         */
        List<SelectBean> originData;

        /**
         * Copies data so that later changes to the shown list leave originData alone; data must be
         * non-null, because the ArrayList copy constructor rejects null.
         */
        public void setNewData(List<SelectBean> data) {
            super.setNewData(data);
            originData = new ArrayList<>(data);
        }

        /**
         * Null or empty text restores the full list; otherwise keeps rows whose title contains the
         * text, case-sensitively. For titles Teacher, Doctor and Tea seller, the text "Tea" keeps
         * Teacher and Tea seller. Nothing changes while originData is empty.
         */
        private void filterByTitle(String searchStr) {
            if (originData == null || originData.size() < 1) return;
            if (TextUtils.isEmpty(searchStr)) {
                // super.setNewData is called so that originData is not replaced by a subset.
                super.setNewData(originData);
                return;
            }
            List<SelectBean> filtered = new ArrayList<>();
            for (SelectBean bean : originData) {
                if (bean.getTitle().contains(searchStr)) {
                    // The filtered rows are the same bean objects, so a row checked while filtered
                    // stays checked after the search is cleared.
                    filtered.add(bean);
                }
            }
            super.setNewData(filtered);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectBean item) {
            // addOnClickListener on root routes taps to onItemChildClick; setChecked mirrors the
            // bean's flag on each redraw.
            helper.setText(R.id.root, item.getTitle())
                    .addOnClickListener(R.id.root)
                    .setChecked(R.id.root, item.isSelect());
        }

        /**
         * Unchecks every other row and toggles the tapped one, keeping at most one selection among
         * the rows shown.
         */
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            for (int i = 0; i < getData().size(); i++) {
                SelectBean selectBean = getData().get(i);
                if (i != position) {
                    if (selectBean.isSelect()) {
                        selectBean.setSelect(false);
                    }
                } else {
                    selectBean.setSelect(!selectBean.isSelect()); //取反
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Scans only the rows currently shown, so a checked row hidden by the active filter gives
         * null.
         */
        public SelectBean getSelect() {
            for (SelectBean bean : getData()) {
                if (bean.isSelect()) return bean;
            }
            return null;
        }
    }


    @Override
    public void close() {
        SelectBean select = flagAdapter.getSelect();
        Intent intent = new Intent();
        intent.putExtra(ExtraZhieyie, select);
        // RESULT_OK is set even when select is null.
        setResult(RESULT_OK, intent);
        super.close();
    }
}
