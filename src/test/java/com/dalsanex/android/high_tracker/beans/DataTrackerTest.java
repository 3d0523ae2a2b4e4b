package com.dalsanex.android.high_tracker.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.dalsanex.android.high_tracker.Utils;
import com.dalsanex.instarct.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import stubs.host.Phone;

/** The device snapshot, taken on Robolectric's device with the application's context. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DataTrackerTest {

	@Test
	public void snapshotComesFromTheDevice() throws Exception {
		Phone.install();
		Application app = RuntimeEnvironment.getApplication();
		DataTracker.getInstance(app).clear(app);
		DataTracker data = DataTracker.getInstance(app);
		assertEquals("ANDROID", data.getOs());
		assertEquals(Build.VERSION.RELEASE, data.getOsVersion());
		assertEquals(Build.MANUFACTURER, data.getManufacturor());
		assertEquals(Build.MODEL, data.getModel());
		assertEquals(Locale.getDefault().getLanguage(), data.getLanguage());
		assertEquals(app.getString(R.string.app_name), data.getApplicationName());
		assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, data.getApplicationVersion());
		assertEquals(((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().getTypeName(),
				data.getNetworkConnection());
		// from an application context too (it used to need an Activity and gave "")
		DisplayMetrics screen = app.getResources().getDisplayMetrics();
		assertEquals(screen.widthPixels + "x" + screen.heightPixels, data.getResolution());
		assertEquals(String.valueOf(screen.densityDpi), data.getDensiteDpi());
	}

	/** No location fix yet and no cell: the getters give their absent values instead of throwing. */
	@Test
	public void utilsWithoutAFixOrACellGiveTheirAbsentValues() throws Exception {
		Phone.install();
		Application app = RuntimeEnvironment.getApplication();
		LocationListener listener = location -> { };
		assertEquals(0.0, Utils.getLocationManagerLatitude(app, listener), 0.0);
		assertEquals(0.0, Utils.getLocationManagerLongitude(app, listener), 0.0);
		assertEquals("-1", Utils.getGSMCellId(app));
	}

	@Test
	public void utilsRefuseANullContext() {
		assertEquals("Bad argument : context is null",
				assertThrows(IllegalArgumentException.class, () -> Utils.getIMEI(null)).getMessage());
	}
}
