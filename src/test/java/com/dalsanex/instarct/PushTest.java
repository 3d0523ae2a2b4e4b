package com.dalsanex.instarct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dalsanex.instarct.tracking.TrackingPushHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServers;

/** An incoming GCM message, then a tap on its notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        app = CoreTestSupport.grantedApp();
    }

    private NotificationManager receive(Intent message) throws Exception {
        app.sendBroadcast(message.setPackage(app.getPackageName()).addCategory(app.getPackageName()));
        CoreTestSupport.drainAsyncTasks();
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void messageNotifiesAndSendsReceivedEventThenTapSendsClickedEvent() throws Exception {
        String cpg = "cpg-" + System.nanoTime();
        NotificationManager notifications = receive(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "Match ce soir !").putExtra("cpg_id", cpg));

        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Match ce soir !", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, CoreTestSupport.frames("Push Receiver", "Notification Push recue", cpg).size());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(cpg, tap.getStringExtra(TrackingPushHelper.EXTRA_CPG_ID));
        Robolectric.buildActivity(HomeActivity.class, tap).setup();
        CoreTestSupport.drainAsyncTasks();
        assertEquals(1, CoreTestSupport.frames("Accueil",
                "Lancement de l'application depuis une notification push", cpg).size());
    }

    @Test
    public void messageWithoutCampaignShowsNothing() throws Exception {
        NotificationManager notifications = receive(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "sans campagne"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
