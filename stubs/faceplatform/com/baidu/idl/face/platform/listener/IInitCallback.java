// Plain stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform, licensed): its licence check always refuses.
package com.baidu.idl.face.platform.listener;

public interface IInitCallback {
    void initSuccess();

    void initFailure(int errCode, String errMsg);
}
