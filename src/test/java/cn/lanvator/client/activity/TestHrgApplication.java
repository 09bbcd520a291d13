package cn.lanvator.client.activity;

/**
 * Robolectric uses this in place of HrgApplication in every test (its "Test" + application name rule):
 * it starts the API replacement and points api.host at it before the application is created.
 */
public class TestHrgApplication extends HrgApplication {
    @Override
    public void onCreate() {
        System.setProperty("api.host", apiserver.ApiServer.start());
        super.onCreate();
    }
}
