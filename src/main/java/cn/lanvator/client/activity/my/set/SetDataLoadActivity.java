/*
 * Keeps the media preload choice as an int under the key "SetDataLoadActivity" in shared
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
 * 媒体加载
 */
public class SetDataLoadActivity extends BaseHeadActivity {

    @BindView(R.id.rg)
    RadioGroup rg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_data_load);
        AppUtils.setNormalStatusBarForWindow(this);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();
        Integer config = getConfig(this);
        // Buttons are read from even child indexes, so value 0 checks child 0 and value 1 checks
        // child 2. If the change listener is already set, checking the button writes the same
        // value back.
        RadioButton button = (RadioButton) rg.getChildAt(config * 2);
        button.setChecked(true);
    }

    public static Integer getConfig(Context context) {
        return (Integer) SPUtils.get(context, "SetDataLoadActivity", 0);
    }
    
    private void setConfig(int position) {
        SPUtils.put(this,"SetDataLoadActivity",position);
    }

    private void initView() {
        setTitle("媒体预加载", 0);

        rg.setOnCheckedChangeListener((group, checkedId) -> {
            // Only rb1 stores 0; any other checked id stores 1.
            if (checkedId == R.id.rb1) {
                setConfig(0);
            } else {
                setConfig(1);
            }
        });
    }

}
