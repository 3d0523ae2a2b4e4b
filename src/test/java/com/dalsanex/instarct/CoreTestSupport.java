package com.dalsanex.instarct;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.host.Phone;
import stubs.server.StubServers;

/** What the app-core tests share: the installer's grants, waiting for the app's AsyncTasks, the tracker's frames. */
final class CoreTestSupport {

    private CoreTestSupport() {
    }

    /** Grants the manifest's permissions, as the installer does for targetSdk 22. */
    static Application grantedApp() throws Exception {
        Phone.install();
        return RuntimeEnvironment.getApplication();
    }

    /** Lets every AsyncTask started so far finish (they run one after another), then runs what they posted. */
    static void drainAsyncTasks() throws InterruptedException {
        for (int round = 0; round < 3; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            assertTrue(done.await(30, TimeUnit.SECONDS));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tracker frames kept by the stand-in server for this view, event and data. */
    static List<String> frames(String view, String event, String data) throws Exception {
        List<String> found = new ArrayList<>();
        for (String frame : StubServers.start().trackerFrames()) {
            if (view.equals(element(frame, "VIEW_NAME")) && event.equals(element(frame, "EVENT_NAME"))
                    && data.equals(element(frame, "VIEW_DATAS"))) {
                found.add(frame);
            }
        }
        return found;
    }

    static String element(String frame, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(frame);
        return m.find() ? m.group(1) : (frame.contains("<" + name + "/>") ? "" : null);
    }
}
