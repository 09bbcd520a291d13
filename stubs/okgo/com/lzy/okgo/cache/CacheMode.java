// Working replacement of the OkGo 3 library (com.lzy.okgo), written from its callers in this app.
package com.lzy.okgo.cache;

/** The app only asks for NO_CACHE: every request goes to the network. */
public enum CacheMode {
    NO_CACHE
}
