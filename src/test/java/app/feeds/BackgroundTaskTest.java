/*
 * Checks BackgroundTask's order and threads: onPreExecute runs first, then doInBackground runs off
 * the main looper, and then onPostExecute is queued to the main looper, running only when that
 * looper is idled.
 */
package app.feeds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    @Test
    public void runsPreThenBackgroundThenPostOnTheMainLooper() throws Exception {
        // Synchronized because the background step adds to the list from another thread.
        List<String> steps = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch backgroundDone = new CountDownLatch(1);
        new BackgroundTask() {
            @Override protected void onPreExecute() { steps.add("pre"); }
            @Override protected void doInBackground() {
                steps.add(Looper.myLooper() == Looper.getMainLooper() ? "background on main" : "background");
                backgroundDone.countDown();
            }
            @Override protected void onPostExecute() {
                steps.add(Looper.myLooper() == Looper.getMainLooper() ? "post on main" : "post elsewhere");
            }
        }.execute();
        // Waits for the background step, then sleeps 100 ms so that a post step wrongly run on
        // another thread would show up before the next assertion.
        backgroundDone.await(5, TimeUnit.SECONDS);
        Thread.sleep(100);
        // Post has not run yet, because Robolectric's paused main looper holds queued work until
        // it is idled.
        assertEquals(List.of("pre", "background"), new ArrayList<>(steps));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("pre", "background", "post on main"), steps);
    }
}
