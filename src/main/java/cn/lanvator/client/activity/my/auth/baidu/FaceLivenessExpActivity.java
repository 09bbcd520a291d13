package cn.lanvator.client.activity.my.auth.baidu;

import android.app.Activity;
import android.os.Bundle;

/**
 * Face liveness capture, started for result by AuthBaiduUtils once the face SDK's licence is
 * granted. A finished capture answers RESULT_OK with "imagepath", a cache text file holding the
 * face image as Base64. The camera capture itself belongs to the licensed SDK, which this build
 * does not have, so the screen ends at once, cancelled and without data.
 */
public class FaceLivenessExpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers get RESULT_CANCELED without "imagepath", the same as when the user backs out.
        setResult(RESULT_CANCELED);
        finish();
    }
}
