/*
 * Shows an industry picker: a single-choice list of SelectBean rows fetched from
 * api/common/industry, under a caption header and a title bar with a confirm button. loadData
 * checks the row whose id matches the SelectBean passed in under ExtraHanye, and FlagAdapter keeps
 * at most one row checked as the user taps. close() returns the checked row, or null, under
 * ExtraHanye with RESULT_OK.
 */
package cn.lanvator.client.activity.my.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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

import java.util.List;

/**
 * 选择行业
 *
 */
public class AuthPickHanyeActivity extends BaseHeadActivity {

    @BindView(R.id.lrv)
    ListRecycleView lrv;

    @BindView(R.id.lrl)
    ListRefreshLayout lrl;


    /**
     * One key serves both to read the preselected industry and to write the chosen one back.
     */
    public static final String ExtraHanye = "AuthPickHanyeActivity_ExtraHanye";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        AppUtils.setNormalStatusBarForWindow(this);
        // Must follow setContentView so lrv and lrl can be found, and precede initView, which uses
        // them.
        ButterKnife.bind(this);
        initView();
    }


    private FlagAdapter flagAdapter;

    private void initView() {
        lrl.setEnablePullToRefresh(false);
        setTitle("选择行业", 0);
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

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        // The list that onSuccess returns is passed back to HttpListCallBack, which was given lrv
        // and lrl.
        HttpX.getMethod("api/common/industry")
                .execute(new HttpListCallBack<BaseBeanT<List<SelectBean>>>(this, lrv, lrl) {
                    @Override
                    protected List onSuccess(List beanList, boolean isRefresh) {
                        Intent intent = getIntent();
                        // When the caller passed no extra this is null and no row is marked.
                        SelectBean incomingSelect = intent.getParcelableExtra(ExtraHanye);
                        if (beanList != null && beanList.size() > 0 && incomingSelect != null) {
                            for (SelectBean bean : (List<SelectBean>) beanList) {
                                // Compared with equals, so the incoming id must be non-null. For
                                // example, an incoming id 7 against rows with ids 2 and 7 checks
                                // only the second row.
                                if (incomingSelect.getId().equals(bean.getId())) {
                                    bean.setSelect(true);
                                }
                            }
                        }
                        return beanList;
                    }
                });
    }

    /**
     * Turns the shared pick-flag header into a plain caption by clearing padding and compound
     * drawables and hiding the tag and divider views.
     */
    private void initHead(View head) {
        TagTextView go_add = head.findViewById(R.id.go_Add);
        TextView textTv = go_add.getTextTv();
        textTv.setText("选择您现在从事的行业");
        textTv.setPadding(0, 0, 0, 0);
        textTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        go_add.getTagTv().setVisibility(View.GONE);
        head.findViewById(R.id.line).setVisibility(View.GONE);
    }


    private class FlagAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

        public FlagAdapter() {
            super(R.layout.activity_pick_flag_item);
            // Self-registration, so the clicks added in convert reach onItemChildClick.
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectBean item) {
            // The root view is both the label and the checkable widget; setChecked mirrors the
            // bean's flag on each redraw.
            helper.setText(R.id.root, item.getTitle())
                    .addOnClickListener(R.id.root)
                    .setChecked(R.id.root, item.isSelect());
        }

        /**
         * Unchecks every other row and toggles the tapped one. With rows A and B and A checked,
         * tapping B (position 1) leaves only B checked; tapping B again leaves none.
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
         * Returns the first checked row in the current data, or null when no row is checked.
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
        intent.putExtra(ExtraHanye, select);
        // RESULT_OK is set even when select is null, so the caller has to check the extra.
        setResult(RESULT_OK, intent);
        super.close();
    }
}
