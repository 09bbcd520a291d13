/*
 * Shows a full-window bottom sheet with three wheel pickers for year, month and day, and writes
 * the chosen date into the given TextView as year-MM-dd. The constructor inflates the layout and
 * wires the wheels in initView. Picking a year or a month rebuilds the day list through
 * onYearMonthChange, so the day list matches that month's length. Submit formats the three wheel
 * positions, sets the text and dismisses, then passes the same string to any registered
 * OnSubmitClick; show2 anchors the popup to the activity's decor view.
 */
package com.km.xin.lanvator.popu;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.km.xin.lanvator.R;
import com.wheelpicker.widget.TextWheelPicker;
import com.wheelpicker.widget.TextWheelPickerAdapter;
import com.selvovel.common.keep.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DataPickPopup extends PopupWindow {

    private final BaseActivity activity;
    /**
     * Receives the formatted date on submit; it is written before the submit callback runs.
     */
    TextView tv;
    public DataPickPopup(BaseActivity context, TextView tv) {
        super(context);
        activity = context;
        this.tv = tv;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_date_pick_layout, null);

        // initView also fills the day wheel once, so the day wheel already has entries when the
        // sheet first appears.
        initView(view);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // MATCH_PARENT both ways, so the transparent popup covers the whole window and the layout
        // draws its own sheet.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);

        setContentView(view);
        setAnimationStyle(R.style.BottomSheetAnim);

    }

    private void initView(View view) {

        Resources resources = activity.getResources();
        float density = resources.getDisplayMetrics().density;
        // The size is scaled by screen density, e.g. 16 × 3.0 = 48.
        float textSize = 16 * density;

        TextWheelPicker year = view.findViewById(R.id.year);
        TextWheelPicker month = view.findViewById(R.id.month);
        TextWheelPicker day = view.findViewById(R.id.day);

        year.setVisibleItemCount(7);
        month.setVisibleItemCount(7);
        day.setVisibleItemCount(7);

        year.setTextSize(textSize);
        month.setTextSize(textSize);
        day.setTextSize(textSize);

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        List<String> years = new ArrayList<>();
        // Entries run from 1970 up to the year before the one Calendar reports; for a reported
        // year Y the list has Y − 1970 items and ends at Y − 1.
        for (int i = 1970; i < currentYear; i ++) {
            years.add(String.valueOf(i));
        }

        TextWheelPickerAdapter<String> yearAdapter = new TextWheelPickerAdapter<>();
        yearAdapter.setData(years);
        year.setAdapter(yearAdapter);

        List<String> months = new ArrayList<>();
        // The list holds 1 to 12, so a wheel position equals the zero-based Calendar.MONTH value;
        // onYearMonthChange and onSubmitClick both rely on this.
        for (int i = 1; i < 13; i ++) {
            months.add(String.valueOf(i));
        }
        TextWheelPickerAdapter<String> monthAdapter = new TextWheelPickerAdapter<>();
        monthAdapter.setData(months);
        month.setAdapter(monthAdapter);

        // A change on either wheel recomputes the day count from both wheels' current positions.
        year.setOnWheelPickedListener((pager, position, item, userTriggered) -> {
            onYearMonthChange(year, month, day);
        });
        month.setOnWheelPickedListener((pager, position, item, userTriggered) -> {
            onYearMonthChange(year, month, day);
        });

        // Starts empty; onYearMonthChange casts this adapter and fills it, so it must stay a
        // TextWheelPickerAdapter.
        day.setAdapter(new TextWheelPickerAdapter());

        // Starts on the last year in the list and on the current month's index, then fills the
        // days to match.
        year.setCurrentItem(years.size() - 1);
        month.setCurrentItem(Calendar.getInstance().get(Calendar.MONTH));
        onYearMonthChange(year, month, day);

        view.findViewById(R.id.close).setOnClickListener(v -> {
            dismiss();
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            dismiss();
        });
        view.findViewById(R.id.submit).setOnClickListener(v -> {
            onSubmitClick(year, month, day);
        });
    }

    private void onYearMonthChange(TextWheelPicker years, TextWheelPicker months, TextWheelPicker days) {
        int currentItem = years.getCurrentItem();
        String s = (String) years.getAdapter().getItem(currentItem);

        Calendar cale = Calendar.getInstance();
        cale.set(Calendar.YEAR, Integer.parseInt(s));
        // Pinning the day to 1 keeps the month from rolling over when today is the 31st and the
        // chosen month has only 30 days.
        cale.set(Calendar.DAY_OF_MONTH, 1);
        cale.set(Calendar.MONTH, months.getCurrentItem());
        // E.g. month position 1 (February) gives 29 in a leap year and 28 otherwise, and the loop
        // below lists 1 to that number.
        int day = cale.getActualMaximum(Calendar.DAY_OF_MONTH);

        List<String> daysList = new ArrayList<>();
        for (int i = 1; i <= day; i++) {
            daysList.add(String.valueOf(i));
        }
        ((TextWheelPickerAdapter) days.getAdapter()).setData(daysList);
    }

    private void onSubmitClick(TextWheelPicker year, TextWheelPicker month, TextWheelPicker day) {

        String yearS = (String) year.getAdapter().getItem(year.getCurrentItem());

        // Month and day wheels are zero-based, so each gets +1 and is zero-padded: month position
        // 2 and day position 4 give "03" and "05".
        int month2 = month.getCurrentItem() + 1;
        String monthS = month2 < 10 ? "0" + month2 : String.valueOf(month2);

        int day2 = day.getCurrentItem() + 1;
        String dayS = day2 < 10 ? "0" + day2 : String.valueOf(day2);

        String s = yearS + "-" + monthS + "-" + dayS;
        // The view is updated and the popup dismissed before the callback, so a listener sees the
        // same string the view shows.
        tv.setText(s);
        dismiss();

        if (submitClick != null) {
            submitClick.onClick(s);
        }
    }

    public void show2() {
        // The popup is match-parent, so the TOP gravity at offset 0,0 only anchors it; the layout
        // decides where the sheet is drawn.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    void show() {

    }

    /**
     * Optional; while it is null, submit only updates tv.
     */
    OnSubmitClick submitClick;
    public void setonSubmitClick(OnSubmitClick submitClick) {
        this.submitClick = submitClick;
    }

    public interface OnSubmitClick{
        void onClick(String s);
    }
}
