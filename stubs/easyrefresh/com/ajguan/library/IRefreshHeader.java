// Working replacement of the EasyRefreshLayout library (com.ajguan.library), written from its
// callers in this app.
package com.ajguan.library;

/** The header view of an EasyRefreshLayout (its first child). */
public interface IRefreshHeader {
    /** Shows the refreshing state. */
    void refreshing();
}
