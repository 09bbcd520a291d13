/*
 * Makes the Checkable children of this LinearLayout act as a single-choice group. After inflation,
 * each Checkable child that has a positive id and a public
 * setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener) gets this layout as its
 * listener and is kept in a list. When one of them becomes checked, every other listed child with
 * a different id is unchecked. getCheckId and setEnabled read the same list, so both need
 * inflation to have finished.
 */
package com.selvovel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 将Checkable子布局，变为互斥CheckableButton
 */

public class CheckableSingleLayout extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    /**
     * Created and filled only in onFinishInflate; it holds the group members in child order.
     */
    private List<View> checkables;

    public CheckableSingleLayout(Context context) {
        super(context);
    }

    public CheckableSingleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableSingleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        checkables = new ArrayList<>();
        int count = getChildCount();
        for (int i = 0; i< count; i++){
            View view = getChildAt(i);
            if(view instanceof Checkable){
                // Children without a positive id are skipped, since members are told apart and
                // reported by id.
                if(view.getId()<=0){
                    continue;
                }
                Checkable checkable = (Checkable) view;
                // Only children whose listener could be set join the group; the rest keep their
                // own checked state.
                if(checkAddListener(checkable)) {
                    checkables.add(view);
                }
            }
        }

    }

    /**
     *
     * @return 返回选中的View的id
     */
    public int getCheckId(){
        // Returns the id of the first checked member in child order, or 0 when none is checked.
        for (View v :checkables){
            if(((Checkable)v).isChecked()){
                return v.getId();
            }
        }
        return 0;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0 ; i<checkables.size();i++){
            View view = checkables.get(i);
            if(view.isEnabled() !=enabled){
                view.setEnabled(enabled);
            }
        }
    }

    private boolean checkAddListener(Checkable checkable) {
        try {
            // Reflection lets any Checkable with this public setter join, not only CompoundButton
            // subclasses. Any failure ends in false.
            Method method = checkable.getClass().getMethod("setOnCheckedChangeListener", CompoundButton.OnCheckedChangeListener.class);
            method.setAccessible(true);
            method.invoke(checkable, this);
            return true;
        } catch (Exception exception) {
            try {
                Method method = checkable.getClass().getMethod("setOnCheckedChangeListener", CompoundButton.OnCheckedChangeListener.class);
                method.setAccessible(true);
                method.invoke(checkable, this);
                return true;
            } catch (Exception exception1) {
                return false;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a check changes the others, so unchecking the selected member leaves nothing
        // checked.
        if (isChecked){
            for (View v : checkables){
                // Each uncheck calls this listener again with isChecked false, which does nothing.
                if (v.getId() != buttonView.getId()){
                    ((Checkable)v).setChecked(false);
                }
            }
        }
    }
}
