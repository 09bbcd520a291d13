package cn.lanvator.client.activity.blty;

import static cn.lanvator.client.activity.blty.BltyTests.loginAs;
import static cn.lanvator.client.activity.blty.BltyTests.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.lanvator.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BltyGirlBaoMing1FragmentTest {

    @Test
    public void showsTheRulesAndOpensTheSignUpForm() {
        loginAs("13800000003");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BltyGirlBaoMing1Fragment.getInstance()).commitNow();
        TextView rules = host.findViewById(R.id.rich_tv);
        waitFor(() -> rules.getText().toString().startsWith("上传本人的照片或短视频报名"));

        host.findViewById(R.id.submit).performClick();
        assertEquals(BltyGirlBaomingActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
