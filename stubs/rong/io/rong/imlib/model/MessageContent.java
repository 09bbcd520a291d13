// Plain stand-in for the RongCloud chat SDK (io.rong.*): keeps conversations in memory on this device.
package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * Content of a message. Subclasses carry a @MessageTag, encode themselves to bytes and have a
 * constructor taking those bytes back.
 */
public abstract class MessageContent implements Parcelable {

    public abstract byte[] encode();
}
