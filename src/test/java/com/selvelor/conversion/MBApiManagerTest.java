package com.selvelor.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalsanex.android.mister_bell.HcnxSelveLorTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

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

/** Conversion events over HTTPS to the stand-in API, heard by the delegate. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MBApiManagerTest {

	private final List<String> heard = Collections.synchronizedList(new ArrayList<>());
	private final MBApiManagerDelegate delegate = new MBApiManagerDelegate() {
		public void onSuccess(MBApiManagerSuccessResponse response) {
			heard.add("success " + response.getSuccess());
		}

		public void onError(MBApiManagerErrorResponse response) {
			heard.add("error " + response.getType());
		}

		public void onFailure(Throwable error) {
			heard.add("failure, main thread " + (Looper.myLooper() == Looper.getMainLooper()));
		}
	};
	private StubServers servers;
	private ExecutorService background;
	private Context context;
	private String host;
	private String slot;

	@Before
	public void setUp() throws Exception {
		servers = StubServers.start();
		Phone.install();
		context = RuntimeEnvironment.getApplication();
		background = Executors.newSingleThreadExecutor();
		ShadowPausedAsyncTask.overrideExecutor(background);
		host = "localhost:" + servers.setting("conversion.port");
		slot = servers.setting("conversion.slots").split(",")[0];
	}

	@After
	public void tearDown() {
		background.shutdownNow();
	}

	private List<String> heard() throws Exception {
		background.submit(() -> { }).get(30, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		return heard;
	}

	@Test
	public void saleConversionSucceeds() throws Exception {
		MBApiManager.saleConversion("conversion", "user", "pwd", slot, context, "order-7", 12.5f, delegate, host);
		assertEquals(List.of("success true"), heard());
		String request = servers.conversions().get(servers.conversions().size() - 1);
		assertTrue(request, request.startsWith("/conversion.json?slot=" + slot + "&emei=") && request.endsWith("&orderid=order-7&amount=12.5"));
	}

	/** Credentials and order id keep their characters; a later plain conversion sends no sale. */
	@Test
	public void saleValuesAreEncodedAndSentWithTheirRequestOnly() throws Exception {
		MBApiManager.saleConversion("conversion", "user", "p@ss:w rd", slot, context, "order 7&gift=1#x", 3f, delegate, host);
		assertEquals(List.of("success true"), heard());
		String sale = servers.conversions().get(servers.conversions().size() - 1);
		assertTrue(sale, sale.endsWith("&orderid=order%207%26gift%3D1%23x&amount=3.0"));
		MBApiManager.conversion("conversion", "user", "pwd", slot, context);
		assertEquals(List.of("success true", "success true"), heard());
		String plain = servers.conversions().get(servers.conversions().size() - 1);
		assertTrue(plain, !plain.contains("orderid") && !plain.contains("amount"));
	}

	/** generateEvent uses the host and delegate set by the last call that gave them. */
	@Test
	public void generateEventWithAnUnknownSlotGivesOnError() throws Exception {
		MBApiManager.conversion("conversion", "user", "pwd", slot, context, delegate, host);
		heard().clear();
		HcnxSelveLorTracker.generateEvent(context, "conversion", "user", "pwd", "unknown-slot");
		assertEquals(List.of("error " + servers.setting("conversion.unknown.type")), heard());
	}

	/** No server: onFailure once, on the main thread (it used to come twice, once from the background thread). */
	@Test
	public void noServerGivesOneFailure() throws Exception {
		MBApiManager.conversion("conversion", "user", "pwd", slot, context, delegate, "localhost:1");
		assertEquals(List.of("failure, main thread true"), heard());
	}

	@Test
	public void generateEventChecksItsArguments() {
		assertEquals("Bad argument : slot", assertThrows(IllegalArgumentException.class,
				() -> HcnxSelveLorTracker.generateEvent(context, "conversion", "user", "pwd", "")).getMessage());
	}
}
