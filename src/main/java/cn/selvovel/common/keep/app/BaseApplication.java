package cn.selvovel.common.keep.app;

import android.app.Application;

import cn.selvovel.common.utils.LogUtils;

/**
 * Application base of the library: turns debug logging on or off, then hands over to initCreate.
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the first log call, so the onCreate line below and everything initCreate logs
        // already follow the debug flag.
        LogUtils.isDebug = isDebug();
        // getApplicationId and getCrashId are called before initCreate, so they must not depend on
        // its work.
        log("onCreate() called: applicationId = [" + getApplicationId() + "], crashId = [" + getCrashId() + "]");
        initCreate();
    }

    /**
     * Debug builds write LogUtils output; release builds stay silent.
     */
    protected abstract boolean isDebug();

    protected abstract String getApplicationId();

    protected abstract String getCrashId();

    /**
     * The application's own start-up work, run at the end of onCreate.
     */
    protected abstract void initCreate();

    protected void log(String msg) {
        LogUtils.log(this, msg);
    }
}
