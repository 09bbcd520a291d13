/*
 * Displays one interest category with its selected items and lets the user pick new ones. setData
 * paints the tag background and the item chips from the category's hex colour and loads the logo.
 * It then shows either the chip list or, when there are no items, a full-width picker labelled
 * with the category name. The picker button starts MyEditInfoPickFlagActivity for a result from
 * the hosting Activity. setNewItem stores a new item list on the bean and runs setData again with
 * the stored showEmptyItem flag, and one TagInterestAdapter created at setup is reused for every
 * bind.
 */
package cn.lanvator.client.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.my.edit.MyEditInfoPickFlagActivity;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.selvovel.common.keep.bean.SelectBean;
import cn.selvovel.common.keep.glide.GlideInit;

import com.flyco.roundview.RoundFrameLayout;
import com.flyco.roundview.RoundTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class InterestLayout extends LinearLayout {
    ImageView iv;
    RoundFrameLayout tagLayout;
    TagFlowLayout list;
    UserBeanInfo2.InterestsBean interestsBean;
    private TextView do_picker;
    /**
     * Saved from the last setData so setNewItem can rebind with the same value.
     */
    private boolean showEmptyItem;

    public InterestLayout(Context context) {
        this(context,null);
    }

    public InterestLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public InterestLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_interest_layout,this);
        iv = findViewById(R.id.iv);
        tagLayout = findViewById(R.id.tag_layout);
        list= findViewById(R.id.list);

        do_picker = findViewById(R.id.do_picker);
        do_picker.setOnClickListener((v)->{
            doPick();
        });

        // The adapter starts with an empty list; the cast means this view must be created with an
        // Activity context, as doPick also requires.
        TagInterestAdapter tagInterestAdapter = new TagInterestAdapter((Activity) getContext(), new ArrayList<>());
        list.setAdapter(tagInterestAdapter);
    }

    private void doPick() {
        final Activity context= (Activity) getContext();
        Intent intent=new Intent(context,MyEditInfoPickFlagActivity.class);

        // The request code is 991 when the category has no id (null or empty) and 990 otherwise,
        // so the result handler can tell the two cases apart.
        String id = interestsBean.getId();

        intent.putExtra("MyEditInfoPickFlagActivity_ExtraFlagId", id);
        intent.putExtra("MyEditInfoPickFlagActivity_ExtraFlagTitle", interestsBean.getName());
        // The raw cast needs getItems to return an ArrayList of Parcelable items.
        intent.putParcelableArrayListExtra("MyEditInfoPickFlagActivity_ExtraFlagReulst", (ArrayList) interestsBean.getItems());

        if (TextUtils.isEmpty(id)){
            context.startActivityForResult(intent,991);
        }else {
            context.startActivityForResult(intent,990);
        }
    }

    public void setData(UserBeanInfo2.InterestsBean interestsBean,boolean showEmptyItem) {
        this.interestsBean=interestsBean;
        this.showEmptyItem = showEmptyItem;

        {
            //背景颜色
            int tagColor;
            try {
                // The colour is stored without its leading '#', so "ff5500" becomes "#ff5500"; a
                // null or malformed value makes parseColor throw, and the catch falls back to
                // app_red.
                tagColor = Color.parseColor("#" + interestsBean.getColour());
            } catch (Exception e) {
                tagColor = getResources().getColor(R.color.app_red);
            }
            tagLayout.getDelegate().setBackgroundColor(tagColor);
        }

        {
            //logo
            String logo = interestsBean.getLogo();
            try {
                // A numeric logo is taken as a drawable resource id; anything else, including
                // null, makes parseInt throw NumberFormatException, and the logo is then loaded as
                // an image URL.
                int resource = Integer.parseInt(logo);
                iv.setImageResource(resource);
            } catch (NumberFormatException e) {
                GlideInit.initUser(getContext(),logo).into(iv);
            }
        }

        // Casts back to the adapter set in initView, which must still be the one attached.
        TagInterestAdapter adapter= (TagInterestAdapter) list.getAdapter();

        {
            //背景颜色
            int tagColor;
            // Same colour rule as the tag background, applied to every chip.
            try {
                tagColor = Color.parseColor("#" + interestsBean.getColour());
            } catch (Exception e) {
                tagColor = getResources().getColor(R.color.app_red);
            }
            adapter.setBgColor(tagColor);
        }

        // With showEmptyItem false the picker button is hidden.
        if (!showEmptyItem){
            do_picker.setVisibility(GONE);
        }

        // With no items the chip list is hidden, and the picker becomes a full-width button
        // showing the category name.
        if (interestsBean.getItems() ==null|| interestsBean.getItems().size()<1){
            list.setVisibility(GONE);
            do_picker.setText(interestsBean.getName());
            {
                // The cast needs do_picker's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LayoutParams) do_picker.getLayoutParams();
                layoutParams.width=LayoutParams.MATCH_PARENT;
                do_picker.setLayoutParams(layoutParams);
            }
        }else {
            // With items, the chips show their titles and the picker shrinks to wrap its cleared
            // text.
            list.setVisibility(VISIBLE);
            do_picker.setText("");
            {
                LinearLayout.LayoutParams layoutParams = (LayoutParams) do_picker.getLayoutParams();
                layoutParams.width=LayoutParams.WRAP_CONTENT;
                do_picker.setLayoutParams(layoutParams);
            }

            // Only each item's title reaches the chips.
            List<String> names=new ArrayList<>();
            for (SelectBean selectBean : interestsBean.getItems()) {
                names.add(selectBean.getTitle());
            }

            adapter.setNewData(names);
        }
    }

    /**
     * Chip adapter in which every chip uses one shared background colour.
     */
    public static class TagInterestAdapter extends TagAdapter<String>{
        private final LayoutInflater mInflater;
        List<String> datas;

        public TagInterestAdapter(Activity activity, List<String> datas) {
            super(datas);
            this.datas=datas;
            mInflater = LayoutInflater.from(activity);
        }

        /**
         * datas is the same list handed to super, so clearing and refilling it in place changes
         * what the flow layout sees, and notifyDataChanged redraws the chips.
         */
        public void setNewData(List<String> objects) {
            datas.clear();
            datas.addAll(objects);
            notifyDataChanged();
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            final View inflate = mInflater.inflate(R.layout.view_interest_layout_item, parent, false);
            RoundTextView roundTextView= inflate.findViewById(R.id.tv);
            roundTextView.setText(s);

            roundTextView.getDelegate().setBackgroundColor(bgColor);
            return inflate;
        }

        /**
         * Stays white until setData supplies the category colour.
         */
        int bgColor=Color.WHITE;

        public void setBgColor(int bgColor) {
            this.bgColor = bgColor;
            notifyDataChanged();
        }
    }

    /**
     * When the bean is null the item update is skipped, and the null bean is still passed to
     * setData.
     */
    public void setNewItem(ArrayList<UserBeanInfo2.InterChildBean> items) {
        if (interestsBean!=null){
            interestsBean.setItems(items);
        }
        setData(interestsBean, showEmptyItem);
    }

    public UserBeanInfo2.InterestsBean getData() {
        return interestsBean;
    }
}
