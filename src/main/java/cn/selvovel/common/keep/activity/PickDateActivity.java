/*
 * Lets the user pick one date in a DatePicker and return it as an activity result. An optional
 * yyyy-MM-dd string under ExtraDate presets the picker; otherwise it starts at today. Submit
 * returns the picked date with RESULT_OK, a tap on the empty area returns RESULT_CANCELED, and
 * both then close the screen.
 */
package cn.selvovel.common.keep.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.selvovel.common.keep.base.BaseFloatFullActivity;

import com.leaf.library.StatusBarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PickDateActivity extends BaseFloatFullActivity {


    public static final  String ExtraDate = "PickDateActivity_ExtraDate";

    @BindView(R.id.data_pick)
    DatePicker dataPick;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_rang_date);
        ButterKnife.bind(this);
        StatusBarUtil.setTransparentForWindow(this);
        initView();
    }

    private void initView() {
        findViewById(R.id.rb_layout).setVisibility(View.GONE);
        if (getIntent().getStringExtra(ExtraDate) != null) {
            setPickDate(getIntent().getStringExtra(ExtraDate));
        } else {
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, the same as DatePicker.init expects, so it is passed
            // unchanged.
            dataPick.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                    new PickDateChangedListener());
        }

    }

    /**
     * 时间改变监听
     */
    private class PickDateChangedListener implements DatePicker.OnDateChangedListener {

        /**
         * Date changes are not tracked; the submit handler reads the picker directly.
         */
        @Override
        public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
        }
    }




    @OnClick(R.id.empty_view)
    public void onEmptyViewClicked() {
        setResult(RESULT_CANCELED);
        close();
    }

    /**
     * The parser is a default lenient SimpleDateFormat, so single-digit fields parse too, and the
     * string from onSubmitClicked can be fed back in. On a ParseException the stack trace is
     * printed and the picker keeps whatever date it already showed.
     */
    public void setPickDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d = sdf.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            dataPick.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                    new PickDateChangedListener());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Today's date in yyyy-MM-dd, using the device's default time zone and locale.
     */
    public static String getDefaultDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    @OnClick(R.id.submit)
    public void onSubmitClicked() {
        Intent intent = new Intent();
        // The month gets +1 to turn the picker's zero-based month into a calendar month, and no
        // field is zero-padded. Picker month 2 with day 5 gives year-3-5, not the yyyy-MM-dd shape
        // of getDefaultDate.
        intent.putExtra(ExtraDate, dataPick.getYear() + "-" + (dataPick.getMonth()+1) + "-" + dataPick.getDayOfMonth());
        setResult(RESULT_OK, intent);
        close();
    }
}
