/*
 * Holds a shared counter that the ad activity raises in onStart and lowers in onStop.
 */
package com.dalsanex.instarct.advert;

public class AppStateMonitor
{
	public static int count = 0;
}
