// Working replacement of the EasyRefreshLayout library (com.ajguan.library), written from its
// callers in this app.
package com.ajguan.library;

/**
 * How the layout itself loads more at the bottom. The app only uses NONE (its lists load more
 * through the adapter), so the layout has no load-more footer of its own.
 */
public enum LoadModel {
    NONE
}
