// Working replacement of the EasyRefreshLayout library (com.ajguan.library), written from its
// callers in this app. The library's own resources are merged into the app's, so its R names the
// app's resource ids.
package com.ajguan.library;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = cn.lanvator.client.R.color.colorAccent;

        private color() {
        }
    }
}
