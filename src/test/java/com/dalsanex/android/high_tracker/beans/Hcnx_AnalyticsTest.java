package com.dalsanex.android.high_tracker.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsanex.android.Config;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.host.Phone;
import stubs.server.StubServers;

/** HCNX stat request and profile, from Hcnx_Analytics to the stand-in tracker. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Hcnx_AnalyticsTest {

	private StubServers servers;
	private String priority;
	private ExecutorService background;
	private Hcnx_Analytics analytics;

	@Before
	public void setUp() throws Exception {
		servers = StubServers.start();
		priority = servers.setting("tracker.priority");
		Phone.install();
		// the app's AsyncTasks run on this thread, so a test can wait for them
		background = Executors.newSingleThreadExecutor();
		ShadowPausedAsyncTask.overrideExecutor(background);
		analytics = Hcnx_Analytics.getInstance(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		servers.set("tracker.priority", priority);
		background.shutdownNow();
	}

	private void init(int mode, String scheme, String portKey) {
		analytics.initParameters(scheme + "://localhost:" + servers.setting(portKey) + servers.setting("tracker.path"),
				servers.setting("tracker.login"), servers.setting("tracker.pass"), mode, true);
	}

	/** The frames the tracker accepted that carry text, once the app's background work is done. */
	private List<String> framesWith(String text) throws Exception {
		background.submit(() -> { }).get(30, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		return servers.trackerFrames().stream().filter(f -> f.contains(text)).collect(Collectors.toList());
	}

	private List<String> statRequest(String viewName, String userId) throws Exception {
		analytics.hcnxStatRequest(viewName, "Affichage", "", 12, userId, "token-1", "48.85", "2.35");
		return framesWith("<VIEW_NAME>" + viewName + "</VIEW_NAME>");
	}

	@Test
	public void statRequestFollowsThePriorityFetch() throws Exception {
		Hcnx_Analytics.setPriority(0);
		init(Config.MODE_RECETTE, "http", "tracker.http.port");
		List<String> sent = statRequest("stat-recette", "42");
		assertEquals(1, sent.size());
		assertTrue(sent.get(0).startsWith("<HCNX_STAT_REQUEST>"));
		assertTrue(sent.get(0).contains("<VIEW_DURATION>12</VIEW_DURATION>"));
		assertTrue(sent.get(0).contains("<USER_ID>42</USER_ID>"));
	}

	@Test
	public void priorityBelow50SendsNoStatRequest() throws Exception {
		servers.set("tracker.priority", "30");
		Hcnx_Analytics.setPriority(0);
		init(Config.MODE_RECETTE, "http", "tracker.http.port");
		assertEquals(0, statRequest("stat-low-priority", "42").size());
	}

	/** Production mode: both frames over TLS through Https.executePostURL_ssl. */
	@Test
	public void productionSendsOverHttps() throws Exception {
		Hcnx_Analytics.setPriority(0);
		init(Config.MODE_PROD, "https", "tracker.https.port");
		assertEquals(1, statRequest("stat-production", "42").size());
	}

	@Test
	public void statRequestWithoutUserIdIsNotSent() throws Exception {
		Hcnx_Analytics.setPriority(75);
		init(Config.MODE_RECETTE, "http", "tracker.http.port");
		assertEquals(0, statRequest("stat-no-user", "").size());
	}

	/** The static duration helper logs in debug without an instance (none after clear). */
	@Test
	public void viewDurationNeedsNoInstance() {
		Config.DEBUG = true;
		analytics.clear(RuntimeEnvironment.getApplication());
		assertEquals(2, Hcnx_Analytics.getViewDuration(1000, 2500));
	}

	@Test
	public void profileIsSent() throws Exception {
		Hcnx_Analytics.setPriority(75);
		init(Config.MODE_RECETTE, "http", "tracker.http.port");
		analytics.hcnxSetProfile("42", "token-1", "profile-datas");
		List<String> sent = framesWith("<DATAS>profile-datas</DATAS>");
		assertEquals(1, sent.size());
		assertTrue(sent.get(0).startsWith("<HCNX_SET_PROFILE><ID_MEMBRE>42</ID_MEMBRE>"));
	}
}
