/*
 * Date picker popup with year, month and day wheels that writes the chosen date as yyyy-MM-dd into
 * the TextView given at construction and then reports it through OnSubmitClick. Years and months
 * are fixed lists built once; the day list is rebuilt whenever the year or month wheel is picked
 * so it matches that month's length. It opens on the last listed year and the current month.
 */
package cn.lanvator.client.popu;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lanvator.client.R;
import cn.selvovel.common.keep.base.BaseActivity;

import com.wheelpicker.widget.TextWheelPicker;
import com.wheelpicker.widget.TextWheelPickerAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class DataPickPopup extends PopupWindow {
    private final BaseActivity activity;
    /**
     * Target view that receives the formatted date on submit.
     */
    TextView tv;

    public DataPickPopup(BaseActivity activity, TextView tv) {
        super(activity);
        this.activity = activity;
        this.tv = tv;
        View inflate = LayoutInflater.from(activity).inflate(R.layout.pop_date_pick_layout, null);
        initView(inflate);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置点击外部可关闭
        setOutsideTouchable(true);
        setContentView(inflate);
        setAnimationStyle(R.style.BottomSheetAnim);
    }

    private void initView(View inflate) {
        float textSize = activity.getResources().getDisplayMetrics().density * 16;
        TextWheelPicker year = inflate.findViewById(R.id.year);
        TextWheelPicker month = inflate.findViewById(R.id.month);
        TextWheelPicker day = inflate.findViewById(R.id.day);
        year.setVisibleItemCount(7);
        month.setVisibleItemCount(7);
        day.setVisibleItemCount(7);
        year.setTextSize(textSize);
        month.setTextSize(textSize);
        day.setTextSize(textSize);


        ArrayList<String> strings = new ArrayList<>();
        // Years run from 1970 up to but not including the current year, so the current year itself
        // is not offered.
        for (int i = 1970; i < Calendar.getInstance().get(Calendar.YEAR); i++) {
            strings.add(i + "");
        }
        TextWheelPickerAdapter<String> textWheelPickerAdapter = new TextWheelPickerAdapter<>();
        textWheelPickerAdapter.setData(strings);
        year.setAdapter(textWheelPickerAdapter);

        ArrayList<String> strings2 = new ArrayList<>();
        // Month labels 1 to 12 sit at indices 0 to 11, matching Calendar.MONTH numbering.
        for (int i = 1; i < 13; i++) {
            strings2.add(i + "");
        }
        TextWheelPickerAdapter<String> textWheelPickerAdapter2 = new TextWheelPickerAdapter<>();
        textWheelPickerAdapter2.setData(strings2);
        month.setAdapter(textWheelPickerAdapter2);
        year.setOnWheelPickedListener((picker, index, item, finished) -> {
            onYearMonthChange(year, month, day);
        });
        month.setOnWheelPickedListener((picker, index, item, finished) -> {
            onYearMonthChange(year, month, day);
        });


        day.setAdapter(new TextWheelPickerAdapter<>());
        // Starts on the last entry, the year before the current one, and on the current month,
        // since Calendar.MONTH is 0-based like the wheel index.
        year.setCurrentItem(strings.size() - 1);
        month.setCurrentItem(Calendar.getInstance().get(Calendar.MONTH));
        // The day adapter was created empty, so this first call fills it before the popup is
        // shown.
        onYearMonthChange(year, month, day);
        inflate.findViewById(R.id.close).setOnClickListener(v -> dismiss());
        inflate.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        inflate.findViewById(R.id.submit).setOnClickListener(v -> onSubmitClick(year, month, day));
    }

    void show() {

    }

    /**
     * Builds a calendar for the picked year and month and lists 1 up to its actual day count; for
     * example year 2000 with month index 1 (February) gives 29 entries, while 2001 gives 28.
     */
    private void onYearMonthChange(TextWheelPicker year, TextWheelPicker month, TextWheelPicker day) {
        TextWheelPickerAdapter<String> adapter = (TextWheelPickerAdapter) year.getAdapter();
        String year_str = adapter.getItem(year.getCurrentItem());
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, Integer.parseInt(year_str));
        // Day is set to 1 so that a current day such as 31 cannot roll the date into the next
        // month when the fields are computed.
        instance.set(Calendar.DAY_OF_MONTH, 1);
        instance.set(Calendar.MONTH, month.getCurrentItem());
        int currentMax = instance.getActualMaximum(Calendar.DAY_OF_MONTH);
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 1; i <= currentMax; i++) {
            arrayList.add(i + "");
        }
        TextWheelPickerAdapter<String> dayAdapter = (TextWheelPickerAdapter) day.getAdapter();
        dayAdapter.setData(arrayList);
    }


    private void onSubmitClick(TextWheelPicker year, TextWheelPicker month, TextWheelPicker day) {
        TextWheelPickerAdapter<String> adapter = (TextWheelPickerAdapter) year.getAdapter();
        String year_str = adapter.getItem(year.getCurrentItem());
        // Month and day indices become 1-based two-digit text: index 2 gives "03", index 8 gives
        // "09", index 14 gives "15", so the result reads like 2000-03-09.
        String month_str = (month.getCurrentItem() + 1) < 10
                ? "0" + (month.getCurrentItem() + 1)
                : (month.getCurrentItem() + 1) + "";
        String day_str = (day.getCurrentItem() + 1) < 10
                ? "0" + (day.getCurrentItem() + 1)
                : (day.getCurrentItem() + 1) + "";
        String s = year_str + "-" + month_str + "-" + day_str;
        // The TextView is updated before dismiss and before the listener runs, so the listener
        // already sees the new text.
        tv.setText(s);
        dismiss();
        if (submitClick != null) submitClick.onClick(s);
    }

    public void show2() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    public void setonSubmitClick(OnSubmitClick submitClick) {
        this.submitClick = submitClick;
    }

    public interface OnSubmitClick {
        void onClick(String s);
    }

    OnSubmitClick submitClick;
}
