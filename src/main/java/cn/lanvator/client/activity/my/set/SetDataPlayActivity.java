/*
 * Keeps the autoplay choice as 0, 1 or 2 under the key "SetDataPlayActivity" in shared
 * preferences, with a default of 0. It shows that choice in a radio group and saves each new
 * selection. The static getConfig needs only a Context.
 */
package cn.lanvator.client.activity.my.set;

import android.content.Context;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvator.client.R;
import cn.lanvator.client.utils.AppUtils;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.utils.SPUtils;

/**
 * 自动播放设置
 */
public class SetDataPlayActivity extends BaseHeadActivity {

    @BindView(R.id.rg)
    RadioGroup rg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_data_play);
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);
        initView();
    }

    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();
        Integer config = getConfig(this);
        // Buttons are taken from even child indexes, so values 0, 1 and 2 check children 0, 2 and
        // 4. getChildAt returns null past the last child, so a button must exist at twice the
        // stored value.
        RadioButton button = (RadioButton) rg.getChildAt(config * 2);
        button.setChecked(true);
    }

    public static Integer getConfig(Context context) {
        // The stored value is cast to Integer, so this key must only ever hold an int; setConfig
        // writes only ints.
        return (Integer) SPUtils.get(context, "SetDataPlayActivity", 0);
    }

    private void setConfig(int position) {
        SPUtils.put(this,"SetDataPlayActivity",position);
    }

    private void initView() {
        setTitle("自动播放设置", 0);

        // rb1 saves 0, rb2 saves 1, and any other checked button saves 2. This also fires when
        // onCreateIdle restores the selection.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb1) {
                setConfig(0);
            } else if (checkedId == R.id.rb2) {
                setConfig(1);
            } else {
                setConfig(2);
            }
        });
    }

}
