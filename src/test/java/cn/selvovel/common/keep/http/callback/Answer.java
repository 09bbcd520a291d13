package cn.selvovel.common.keep.http.callback;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for an HTTP answer: callbacks come on the main looper, so it is run while waiting. */
final class Answer {
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s; it then returns even if not done, leaving the
        // caller's assertions to fail.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last idle runs whatever was posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
