// Plain stand-in for the RongCloud push service (io.rong.push): no push service reaches this device.
package io.rong.push;

/** The vendor push channel a push state or notification came through. */
public enum PushType {
    HUAWEI
}
