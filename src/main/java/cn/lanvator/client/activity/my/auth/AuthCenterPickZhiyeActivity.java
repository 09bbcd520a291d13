/*
 * Shows an occupation picker: a single-choice list of SelectBean rows fetched from
 * api/common/occupation, under a caption header and a title bar with a confirm button. loadData
 * checks the row whose id matches the SelectBean passed in under ExtraZhieyie, and FlagAdapter
 * keeps at most one row checked as the user taps. close() returns the checked row, or null, under
 * the same key with RESULT_OK, so the confirm button reports a result because it goes through
 * close().
 */
package cn.lanvator.client.activity.my.auth;

import android.content.Intent;
import android.os.Bundle;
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
import cn.lanvator.client.utils.AppUtils;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.bean.SelectBean;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpListCallBack;
import cn.selvovel.common.utils.ArraysUtils;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;
import cn.selvovel.view.TagTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人职业
 *
 */
public class AuthCenterPickZhiyeActivity extends BaseHeadActivity {

    /**
     * Filled in by ButterKnife.bind in onCreate, then handed to HttpListCallBack in loadData
     * together with lrl.
     */
    @BindView(R.id.lrv)
    ListRecycleView lrv;

    @BindView(R.id.lrl)
    ListRefreshLayout lrl;
    private EditText searchEt;

    /**
     * One key serves both to read the preselected SelectBean and to write the result; its value
     * equals AuthPickZhiyeActivity.ExtraZhieyie, so both occupation pickers use the same extra.
     */
    public static final String ExtraZhieyie = "AuthPickZhiyeActivity_ExtraZhieyie";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        AppUtils.setNormalStatusBarForWindow(this);
        // Must follow setContentView so the bound ids exist, and precede initView, which uses lrv
        // and lrl.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        // The list that onSuccess returns is passed back to HttpListCallBack, which was given lrv
        // and lrl.
        HttpX.getMethod("api/common/occupation")
                .execute(new HttpListCallBack<BaseBeanT<List<SelectBean>>>(this, lrv, lrl) {
                    @Override
                    protected List onSuccess(List beanList, boolean isRefresh) {
                        Intent intent = getIntent();
                        // Read from the launching intent on each response; when the caller passed
                        // nothing this is null and no row is marked.
                        SelectBean incomingSelect = intent.getParcelableExtra(ExtraZhieyie);
                        if (beanList != null && beanList.size() > 0 && incomingSelect != null) {
                            for (SelectBean bean : (List<SelectBean>) beanList) {
                                // Compared with equals, so incomingSelect.getId() must be
                                // non-null. For example, an incoming id 3 against rows with ids 1,
                                // 3 and 5 checks only the second row; if several rows share that
                                // id, all of them are checked.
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
        setTitle("选择职业", 0);
        // A tap on this right-hand title text arrives in onRightClick.
        setTitleRight("确定", 0);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        lrv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        flagAdapter = new FlagAdapter();
        flagAdapter.setEnableLoadMore(false);
        // Inflated without a parent and added as an adapter header, so it scrolls together with
        // the rows.
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_pick_flag_head, null);
        initHead(headView);
        flagAdapter.addHeaderView(headView);

        // Binding happens before setNewData, so the initial rows render straight into lrv.
        flagAdapter.bindToRecyclerView(lrv);
        flagAdapter.setNewData(ArraysUtils.getList(10, SelectBean.class));
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // Confirm only closes; the result is built inside close().
        close();
    }

    /**
     * Turns the shared pick-flag header into a plain caption by clearing padding and compound
     * drawables and hiding the tag and divider views.
     */
    private void initHead(View head) {
        TagTextView go_add = head.findViewById(R.id.go_Add);
        TextView textTv = go_add.getTextTv();
        textTv.setText("选择您的职业");
        textTv.setPadding(0, 0, 0, 0);
        textTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        go_add.getTagTv().setVisibility(View.GONE);
        head.findViewById(R.id.line).setVisibility(View.GONE);
    }


    /**
     * Single-choice adapter; each row's root view is both the label and the checkable widget, and
     * taps arrive as item-child clicks.
     */
    private class FlagAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

        public FlagAdapter() {
            super(R.layout.activity_pick_flag_item);
            // Self-registration, so the clicks added in convert reach onItemChildClick.
            setOnItemChildClickListener(this);
        }

        List<SelectBean> originData;

        public void setNewData(List<SelectBean> data) {
            super.setNewData(data);
            originData = new ArrayList<>(data);
        }

        // 按标题在原始数据中过滤
        private void filterByTitle(String searchStr) {
            if (originData == null || originData.size() < 1) return;
            if (TextUtils.isEmpty(searchStr)) {
                super.setNewData(originData);
                return;
            }
            List<SelectBean> filtered = new ArrayList<>();
            for (SelectBean bean : originData) {
                if (bean.getTitle().contains(searchStr)) {
                    filtered.add(bean);
                }
            }
            super.setNewData(filtered);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectBean item) {
            // addOnClickListener on root routes taps to onItemChildClick; setChecked mirrors the
            // bean's flag, so each redraw follows the model.
            helper.setText(R.id.root, item.getTitle())
                    .addOnClickListener(R.id.root)
                    .setChecked(R.id.root, item.isSelect());
        }

        /**
         * Unchecks every other row and toggles the tapped one, keeping at most one selection. With
         * rows A, B and C and B checked, tapping C (position 2) unchecks B and checks C; tapping C
         * again unchecks it and leaves none checked.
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
            // Redraws the whole list because any row may have changed.
            notifyDataSetChanged();
        }

        /**
         * Returns the first checked row in the adapter's current data, or null when no row is
         * checked.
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
        // RESULT_OK is set even when select is null, so the caller has to check the extra itself.
        setResult(RESULT_OK, intent);
        super.close();
    }
}
