// Working replacement of the Android-PickerView library (com.bigkoo.pickerview), written from its callers in this app.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * A panel at the bottom of the activity's content with a title bar (cancel, title, submit) and
 * one wheel per option level; the second level follows the item chosen on the first. Submit
 * reports the chosen indices to the OnOptionsSelectListener and closes the panel.
 */
public class OptionsPickerView<T> {
    private final PickerOptions options;
    private final FrameLayout root;
    /**
     * There are only two wheels, unlike the library's three-level picker, so label3, cyclic3 and
     * option3 are never read and a third level of items has nowhere to go.
     */
    private final NumberPicker wheel1, wheel2;
    private List<T> items1;
    private List<List<T>> items2;

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
        Activity activity = (Activity) options.context;
        root = new FrameLayout(activity);
        root.setBackgroundColor(0x60000000);
        root.setClickable(true);
        root.setOnClickListener(v -> {
            if (options.cancelable) dismiss();
        });

        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(options.bgColorTitle);
        TextView cancel = text(options.textContentCancel, options.textSizeSubmitCancel, options.textColorCancel);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = text(options.textContentTitle, options.textSizeTitle, options.textColorTitle);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(options.textContentConfirm, options.textSizeSubmitCancel, options.textColorConfirm);
        submit.setOnClickListener(v -> returnData());
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        panel.addView(bar);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setBackgroundColor(options.bgColorWheel);
        wheel1 = wheel(activity);
        wheel2 = wheel(activity);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        panel.addView(wheels);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        wheel1.setOnValueChangedListener((picker, oldVal, newVal) ->
                fillSecond(options.isRestoreItem ? 0 : wheel2.getValue()));
    }

    /** Sets the items of the first wheel and, for each of them, the items of the second (null for one wheel). */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        items1 = options1Items;
        items2 = options2Items;
        fill(wheel1, options1Items, options.label1, options.option1, options.cyclic1);
        fillSecond(options.option2);
    }

    public void show() {
        if (root.getParent() == null) {
            ViewGroup content = ((Activity) options.context).findViewById(android.R.id.content);
            content.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The panel is removed at once, without the slide-out animation the library plays before
     * removing its view.
     */
    public void dismiss() {
        if (root.getParent() != null) ((ViewGroup) root.getParent()).removeView(root);
    }

    private void returnData() {
        int o1 = wheel1.getValue();
        int o2 = wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0;
        dismiss();
        // The third index is always 0 here, where the library reports the choice on its third
        // wheel.
        if (options.optionsSelectListener != null) options.optionsSelectListener.onOptionsSelect(o1, o2, 0, null);
    }

    private void fillSecond(int select) {
        if (items2 == null || items1 == null || items1.isEmpty()) {
            wheel2.setVisibility(View.GONE);
            return;
        }
        wheel2.setVisibility(View.VISIBLE);
        fill(wheel2, items2.get(wheel1.getValue()), options.label2, select, options.cyclic2);
    }

    private void fill(NumberPicker wheel, List<T> items, String label, int select, boolean cyclic) {
        int n = items == null ? 0 : items.size();
        String[] values = new String[Math.max(n, 1)];
        values[0] = "";
        for (int i = 0; i < n; i++) values[i] = items.get(i) + (label == null ? "" : label);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setWrapSelectorWheel(cyclic);
        wheel.setValue(Math.max(0, Math.min(select, values.length - 1)));
    }

    private NumberPicker wheel(Activity activity) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                activity.getResources().getDisplayMetrics()));
        return wheel;
    }

    private TextView text(String s, int sp, int color) {
        TextView t = new TextView(options.context);
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(color);
        int pad = Math.round(12 * options.context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }
}
