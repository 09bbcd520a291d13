// Plain stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform, licensed): its licence check always refuses.
package com.baidu.idl.face.platform;

/** Liveness actions asked of the user. */
public enum LivenessTypeEnum {
    /**
     * This stub has only two actions; the SDK also has head movement actions such as HeadLeft and
     * HeadUp.
     */
    Eye, Mouth
}
