package com.dalsanex.instarct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import stubs.server.StubServers;

/** A screen's resume and pause, as AbstractBaseActivity tracks them. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        CoreTestSupport.grantedApp();
    }

    @Test
    public void resumeSendsViewAndPauseSendsEndEventWithElapsedSeconds() throws Exception {
        String event = "Clic sur le bouton Passer le tutoriel";
        int before = CoreTestSupport.frames("Tutoriel", event, "").size();
        long start = System.currentTimeMillis();
        ActivityController<TutoActivity> tuto = Robolectric.buildActivity(TutoActivity.class).setup();
        assertTrue(ShadowLog.getLogsForTag("TrackingManager").stream().anyMatch(l -> l.msg.endsWith("view: Tutoriel")));

        Thread.sleep(1100);
        tuto.get().findViewById(R.id.button_close_tuto).performClick();
        tuto.pause();
        long seconds = (System.currentTimeMillis() - start) / 1000;
        CoreTestSupport.drainAsyncTasks();

        assertTrue(ShadowLog.getLogsForTag("TrackingManager").stream()
                .anyMatch(l -> l.msg.endsWith("event: category=Clic action= label=Tutoriel")));
        List<String> frames = CoreTestSupport.frames("Tutoriel", event, "");
        assertEquals(before + 1, frames.size());
        int elapsed = Integer.parseInt(CoreTestSupport.element(frames.get(frames.size() - 1), "VIEW_DURATION"));
        assertTrue("elapsed " + elapsed, elapsed >= 1 && elapsed <= seconds + 1);
    }
}
