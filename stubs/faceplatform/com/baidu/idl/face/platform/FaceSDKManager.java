// Plain stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform, licensed): its licence check always refuses.
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

/** Holds the detection config; initialize always fails the licence check. */
public class FaceSDKManager {
    /** Error code reported when the licence is refused. */
    public static final int LICENSE_REFUSED = -1;
    private static FaceSDKManager instance;
    private FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        if (instance == null) instance = new FaceSDKManager();
        return instance;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }

    public void initialize(Context context, String licenseId, String licenseFileName, IInitCallback callback) {
        callback.initFailure(LICENSE_REFUSED, "licence refused: " + licenseId);
    }

    public void release() {
        instance = null;
    }
}
