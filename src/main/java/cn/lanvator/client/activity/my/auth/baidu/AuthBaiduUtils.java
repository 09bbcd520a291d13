/*
 * Sets up the face SDK for a blink-and-open-mouth liveness check and opens the capture screen. The
 * caller builds it with an activity and calls initLicense, which first writes quality thresholds
 * into the SDK's FaceConfig and then initializes the SDK. On success it starts
 * FaceLivenessExpActivity for a result under getRequestCode(). Failures are shown as long toasts,
 * and onDestroy releases the SDK singleton.
 */
package cn.lanvator.client.activity.my.auth.baidu;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.lanvator.client.activity.my.auth.baidu.manager.QualityConfigManager;
import cn.lanvator.client.activity.my.auth.baidu.model.QualityConfig;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;

import java.util.ArrayList;
import java.util.List;

public class AuthBaiduUtils {

    /**
     * The activity serves as context for the SDK, preferences and toasts, and is the one that
     * starts the capture screen and receives its result.
     */
    Activity mContext;

    public AuthBaiduUtils(Activity context) {
        this.mContext = context;
    }

    /**
     * Eye is added before Mouth, but setFaceConfig also enables setLivenessRandom(true), so this
     * order is not the order the user sees.
     */
    private List<LivenessTypeEnum> getLivenessList() {
        List<LivenessTypeEnum> livenessList = new ArrayList<>();
        livenessList.add(LivenessTypeEnum.Eye);
        livenessList.add(LivenessTypeEnum.Mouth);
        return livenessList;
    }

    /**
     * onInitSuccess passes this value to startActivityForResult, so the host activity's
     * onActivityResult should compare against it.
     */
    public int getRequestCode() {
        return 999;
    }

    public void onDestroy() {
        FaceSDKManager.getInstance().release();
    }

    public void initLicense() {
        // The configuration is applied before initialize is called; if the quality file cannot be
        // read, the SDK is never initialized.
        if (!setFaceConfig()) {
            showToast("初始化失败 = json配置文件解析出错");
            return;
        }

        FaceSDKManager.getInstance().initialize(mContext, "YOUR_LICENSE_ID-face-android",
                "idl-license.face-android", new IInitCallback() {

                    @Override
                    public void initSuccess() {
                        // Both callbacks hop to the UI thread, so the activity launch and the
                        // toasts run there whichever thread the SDK calls back on.
                        mContext.runOnUiThread(() -> onInitSuccess());
                    }

                    @Override
                    public void initFailure(final int errCode, final String errMsg) {
                        mContext.runOnUiThread(() -> showToast("初始化失败 = " + errCode + ", " + errMsg));
                    }
                });
    }


    private void onInitSuccess() {
        //开始活体动作采集
        Intent intent = new Intent(mContext, FaceLivenessExpActivity.class);
        mContext.startActivityForResult(intent, getRequestCode());
    }


    private void showToast(String s) {
        Toast.makeText(mContext, s, Toast.LENGTH_LONG).show();
    }

    private boolean setFaceConfig() {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();

        // A missing key yields -1, which maps to level 0, while a saved 2 stays 2; the cast
        // expects the stored value to be an Integer.
        int qualityValue = (int) new SharedPreferencesUtil(mContext).getSharedPreference("quality_save", -1);
        int quality = qualityValue == -1 ? 0 : qualityValue;

        QualityConfigManager qualityConfigManager = QualityConfigManager.getInstance();
        // If the file for that level cannot be parsed, getConfig returns null, and setFaceConfig
        // returns false so initLicense shows the JSON error.
        qualityConfigManager.readQualityFile(mContext.getApplicationContext(), quality);
        QualityConfig qualityConfig = qualityConfigManager.getConfig();
        if (qualityConfig == null) {
            return false;
        }

        // These thresholds come from the quality level's file.
        config.setBlurnessValue(qualityConfig.getBlur());
        config.setBrightnessValue(qualityConfig.getMinIllum());
        config.setBrightnessMaxValue(qualityConfig.getMaxIllum());
        config.setOcclusionLeftEyeValue(qualityConfig.getLeftEyeOcclusion());
        config.setOcclusionRightEyeValue(qualityConfig.getRightEyeOcclusion());
        config.setOcclusionNoseValue(qualityConfig.getNoseOcclusion());
        config.setOcclusionMouthValue(qualityConfig.getMouseOcclusion());
        config.setOcclusionLeftContourValue(qualityConfig.getLeftContourOcclusion());
        config.setOcclusionRightContourValue(qualityConfig.getRightContourOcclusion());
        config.setOcclusionChinValue(qualityConfig.getChinOcclusion());
        config.setHeadPitchValue(qualityConfig.getPitch());
        config.setHeadYawValue(qualityConfig.getYaw());
        config.setHeadRollValue(qualityConfig.getRoll());

        // 固定的检测参数
        config.setMinFaceSize(200);
        config.setNotFaceValue(0.6f);
        config.setEyeClosedValue(0.7f);
        config.setCacheImageNum(3);

        // 活体动作：眨眼、张嘴，随机顺序
        config.setLivenessTypeList(getLivenessList());
        config.setLivenessRandom(true);
        config.setSound(true);
        config.setScale(1.0F);
        config.setCropHeight(640);
        config.setCropWidth(480);
        config.setEnlargeRatio(1.5f);
        config.setSecType(0);
        config.setTimeDetectModule(15000L);
        config.setFaceFarRatio(0.4f);
        config.setFaceClosedRatio(1f);
        // The edited config is written back to the SDK singleton.
        FaceSDKManager.getInstance().setFaceConfig(config);

        return true;
    }
}
