package phone;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The phone's part of the start (a stand-in for a device): starts the API replacement, points the app at it
 * and runs the app's launcher activity under Robolectric (PhoneScreen), which prints the screen and writes
 * target/screen.png.
 */
public class Launch {
    public static void main(String[] args) {
        System.setProperty("api.host", apiserver.ApiServer.start());
        Result r = JUnitCore.runClasses(PhoneScreen.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
