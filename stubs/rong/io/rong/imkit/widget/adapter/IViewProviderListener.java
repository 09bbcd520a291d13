// Plain stand-in for the RongCloud chat SDK (io.rong.*): keeps conversations in memory on this device.
package io.rong.imkit.widget.adapter;

/** Listener handed to item providers; the app's providers don't call it, so it has no methods here. */
public interface IViewProviderListener<T> {
}
