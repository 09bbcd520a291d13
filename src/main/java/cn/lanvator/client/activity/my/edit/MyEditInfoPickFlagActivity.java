/*
 * A picker that loads tags from the server, marks those already chosen, lets the user toggle rows
 * and returns the checked ones as the activity result. The starting intent can carry a title, an
 * id that chooses between two endpoints, and the earlier selection under ExtraFlagReulst, and the
 * result reuses that key for the new selection. loadData fetches only while nothing has been
 * loaded. The header's add button forwards the extras to MyFlagAddActivity, stores the current
 * checks in the intent and clears the load flag, so the list is fetched again with those checks.
 * Both the right title button and close() return the result.
 */
package cn.lanvator.client.activity.my.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvator.client.R;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.utils.AppUtils;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.bean.SelectBean;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyEditInfoPickFlagActivity extends BaseHeadActivity {

    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;

    /**
     * ExtraFlagReulst is both input (the earlier selection) and output (the selection returned in
     * the result).
     */
    public static final String ExtraFlagTitle = "MyEditInfoPickFlagActivity_ExtraFlagTitle";
    public static final String ExtraFlagId = "MyEditInfoPickFlagActivity_ExtraFlagId";
    public static final String ExtraFlagReulst = "MyEditInfoPickFlagActivity_ExtraFlagReulst";

    /**
     * Created in initView; close and the header click both read it, so it must exist before either
     * runs.
     */
    private FlagAdapter flagAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        AppUtils.setNormalStatusBarForWindow(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        String title = getIntent().getStringExtra(ExtraFlagTitle);
        // A missing or empty title falls back to a fixed default string.
        title = TextUtils.isEmpty(title) ? "我的标签" : title;
        setTitle(title, 0);
        setTitleRight("确定", 0);
        // Pull-to-refresh is turned off, so only loadData fills the list.
        lrl.setEnablePullToRefresh(false);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        lrv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        flagAdapter = new FlagAdapter();
        View head = LayoutInflater.from(this).inflate(R.layout.activity_pick_flag_head, null);
        initHead(head);
        // The header takes adapter position 0, which shifts every data row down by the header
        // count.
        flagAdapter.addHeaderView(head);
        flagAdapter.bindToRecyclerView(lrv);
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        close();
    }

    @Override
    public void close() {
        // Every exit through close, the right button included, returns RESULT_OK with the current
        // checks. If the list never loaded, that is an empty list.
        ArrayList<UserBeanInfo2.InterChildBean> interChildBeans = flagAdapter.getSelectItem();
        Intent intent = new Intent();
        // Copying the incoming extras returns the title and id to the caller; the put on the next
        // line then overwrites the old selection under the same key.
        intent.putExtras(getIntent());
        intent.putParcelableArrayListExtra(ExtraFlagReulst, interChildBeans);
        setResult(RESULT_OK, intent);
        super.close();
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        // Only the first load (or the one after loadDataClear) fetches; later resumes return without
        // a request.
        if(hasLoadData){
            return;
        }
        String id = getIntent().getStringExtra(ExtraFlagId);
        // With no id, the common tags endpoint is used; with an id, the interest detail endpoint
        // is used. The id parameter is added in both cases, even when it is null or empty.
        HttpX.getMethod(TextUtils.isEmpty(id) ? "api/common/tags" : "api/common/interest_detail")
                .params("id", id)
                .execute(new HttpCallBack<BaseBeanT<List<UserBeanInfo2.InterChildBean>>>(this) {
            @Override
            protected void onSuccess(BaseBeanT<List<UserBeanInfo2.InterChildBean>> t) {
                List<UserBeanInfo2.InterChildBean> newData = t.getData();
                // Earlier choices are matched by id, because the server returns new objects.
                // Example: if the earlier ids are 3 and 7 and the response holds 1, 3 and 5, only
                // item 3 is marked.
                List<UserBeanInfo2.InterChildBean> select = getIntent().getParcelableArrayListExtra(ExtraFlagReulst);
                if(select != null){
                    for(SelectBean newO : newData){
                        for(SelectBean oldO : select){
                            if(oldO.getId().equals(newO.getId())){
                                newO.setSelect(true);
                                // One match is enough to mark the item, so the inner scan stops
                                // there.
                                break;
                            }
                        }
                    }
                }
                // Matching only sets flags to true; an item not matched keeps whatever select flag
                // it arrived with.
                flagAdapter.setNewData(newData);
            }
        });
    }

    private class FlagAdapter extends BaseQuickAdapter<UserBeanInfo2.InterChildBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
        public FlagAdapter() {
            super(R.layout.activity_pick_flag_item);
            setOnItemChildClickListener(this);
        }

        /**
         * Walks the adapter data in order and collects every bean whose flag is set into a new
         * list. The list is empty when nothing is checked or nothing has loaded.
         */
        public ArrayList<UserBeanInfo2.InterChildBean> getSelectItem() {
            List<UserBeanInfo2.InterChildBean> interChildBeans = getData();
            ArrayList<UserBeanInfo2.InterChildBean> selectList = new ArrayList<>();
            for (UserBeanInfo2.InterChildBean bean : interChildBeans) {
                if (bean.isSelect()) {
                    selectList.add(bean);
                }
            }
            return selectList;
        }

        @Override
        protected void convert(BaseViewHolder helper, UserBeanInfo2.InterChildBean item) {
            // The root view shows the title and its checked state. It is registered as a child
            // click target, so taps go to onItemChildClick rather than an item click listener.
            helper
                    .setText(R.id.root, item.getTitle())
                    .addOnClickListener(R.id.root)
                    .setChecked(R.id.root, item.isSelect());
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The position given here indexes the data list without the header, so getItem works
            // directly. notifyItemChanged needs the adapter position, so the header count is added
            // back: with one header, data item 0 is redrawn at adapter position 1.
            getItem(position).setSelect(!getItem(position).isSelect());
            notifyItemChanged(position + getHeaderLayoutCount());
        }
    }

    private void initHead(View root) {
        root.findViewById(R.id.go_Add).setOnClickListener(v -> {
            Intent intent = new Intent(this, MyFlagAddActivity.class);
            // Forwards this screen's extras, so the add screen receives the same id and title.
            intent.putExtras(getIntent());
            startActivity(intent);
            // The list reloads when the add screen returns, keeping the checks made so far.
            getIntent().putParcelableArrayListExtra(ExtraFlagReulst, flagAdapter.getSelectItem());
            loadDataClear();
        });
    }
}
