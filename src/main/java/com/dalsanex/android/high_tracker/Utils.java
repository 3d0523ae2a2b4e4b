package com.dalsanex.android.high_tracker;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.dalsanex.android.Config;

import java.util.ArrayList;
import java.util.Locale;

/**
 * This class holds only static accessors for device, network, locale and location data. Most of
 * them return strings, with "" standing in for an absent value.
 */
@TargetApi(9)
public class Utils {

    /**
     *
     * @param context
     * @return true if device is connected, else false
     */
    public static boolean isOnline(Context context) {
        // Every context-based method rejects null up front, so callers get
        // IllegalArgumentException instead of a failure deep inside a system service call.
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A null NetworkInfo means no default network. A connection that is still in the
        // connecting state also counts as online here.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     *
     * @param context
     * @return the WIFI IP address, else an empty string
     */
    public static String getIpAddr(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        int ip;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        ip = wifiInfo.getIpAddress();
        String ipString;
        if (ip != 0)
            ipString = String.format("%d.%d.%d.%d", (ip & 0xff),
                    (ip >> 8 & 0xff), (ip >> 16 & 0xff), (ip >> 24 & 0xff));
        else
            ipString = "";
        return ipString;
    }

    /**
     *
     * @param context
     * @return the application version, else the "null" string
     */
    public static String getAppVersion(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        final String pkg = context.getPackageName();
        String version;
        try {
            // Looking up the app's own package is expected to succeed. If it fails, the literal
            // text "null" is returned instead of a null reference.
            version = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            version = "null";
        }
        return version;
    }

    /**
     *
     * @param context
     * @return the application name
     */
    public static String getAppName(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        Resources appR = context.getResources();
        // The name is looked up by the resource name "app_name" in this package at run time.
        // Renaming that string resource changes what this finds.
        CharSequence txt = appR.getText(appR.getIdentifier("app_name",
                "string", context.getPackageName()));

        // The cast is to String, so styled text in the resource would not survive as-is.
        return (String) txt;
    }

    /**
     *
     * @param context
     * @return the connection type (ex: WIFI, MOBILE, ...), else "none"
     */
    public static String getNetworkConnection(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        String result = "none";
        // The connection check is delegated to isOnline, so "none" covers both the no-network case
        // and the disconnected case. The type name is read only after that check has passed.
        if (isOnline(context))
            result = manager.getActiveNetworkInfo().getTypeName();
        return result;
    }

    /**
     *
     * @param context
     * @return the screen resolution in pixels as "widthxheight", else an empty string
     */
    public static String getScreenResolution(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        String resolution;
        try {
            final DisplayMetrics displaymetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getMetrics(displaymetrics);
            int height = displaymetrics.heightPixels;
            int width = displaymetrics.widthPixels;
            // The format is width first, for example "1080x1920" for a portrait phone, so the
            // order changes with the device's orientation.
            resolution = width +"x"+ height;
            if (resolution == null)
                resolution = "";
        } catch (Exception e) {
            // Logging happens only in debug builds. In both cases the failure is reported to the
            // caller as an empty string.
            if (Config.DEBUG)
                Log.e("Utils", e.getMessage());
            resolution = "";
        }
        return resolution;
    }


    /**
     *
     * @param context
     * @return the screen density in dpi, else an empty string
     */
    public static String getScreenDensity(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        String density;
        try {
            final DisplayMetrics displaymetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getMetrics(displaymetrics);
            int density_dpi = displaymetrics.densityDpi;

            density = String.valueOf(density_dpi) != null ? String.valueOf(density_dpi) : "";
        } catch (Exception e) {
            if (Config.DEBUG)
                Log.e("Utils", e.getMessage());
            density = "";
        }
        return density;
    }

    /**
     *
     * @param context
     * @return the IMEI, else an empty string
     */
    public static String getIMEI(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The getter is called twice, once for the test and once for the value. The other
        // TelephonyManager getters here follow the same null-to-empty pattern.
        return tManager.getDeviceId() != null ? tManager.getDeviceId() : "";
    }

    /**
     *
     * @param context
     * @return the IMEISV, else an empty string
     */
    public static String getIMEI_SV(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tManager.getDeviceSoftwareVersion() != null ? tManager
                .getDeviceSoftwareVersion() : "";
    }

    /**
     *
     * @param context
     * @return the SIM Serial Number, else an empty string
     */
    public static String getSimId(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tManager.getSimSerialNumber() != null ? tManager
                .getSimSerialNumber() : "";
    }

    /**
     *
     * @param context
     * @return the ANDROID_ID, else an empty string
     */
    public static String getDeviceUUID(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The value is read a second time only for the null test. What is returned is the first
        // read, or "" if the second read was null.
        return androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID) != null ? androidId : "";
    }

    /**
     *
     * @param context
     * @return the SIM Number, else an empty string
     */
    public static String getMSISDN(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tManager.getLine1Number() != null ? tManager.getLine1Number()
                : "";

    }

    /**
     *
     * @param context
     * @return the Network Operator Name, else an empty string
     */
    public static String getOperator(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tManager.getNetworkOperatorName() != null ? tManager
                .getNetworkOperatorName() : "";
    }

    /**
     *
     * @param context
     * @return the Network CountryCode, else an empty string
     */
    public static String getMCC(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tManager.getNetworkCountryIso() != null ? tManager
                .getNetworkCountryIso() : "";
    }

    /**
     *
     * @param context
     * @return the Network Operator ID, else an empty string
     */
    public static String getMNC(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tManager.getNetworkOperator() != null ? tManager
                .getNetworkOperator() : "";
    }

    /**
     *
     * @param context
     * @return the Network Type
     */
    public static String getNetworkType(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The result is the numeric code as text, for example "13". Use getNetworkTypeLabel when a
        // readable name is wanted.
        String networkType = String.valueOf(tManager.getNetworkType());
        if (networkType == null)
            networkType = "";
        return networkType;
    }

    /**
     *
     * @param context
     * @return the Network Label, else "INCONNU"
     */
    public static String getNetworkTypeLabel(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String network_label;
        // The cases follow the TelephonyManager network type codes 0 to 15. Code 0 and any code
        // outside that range both map to "INCONNU", so newer network types fall into the default
        // label.
        switch (tManager.getNetworkType()) {
            case 0:
                network_label = "INCONNU";
                break;
            case 1:
                network_label = "GPRS";
                break;
            case 2:
                network_label = "EDGE";
                break;
            case 3:
                network_label = "UMTS";
                break;
            case 4:
                network_label = "CDMA";
                break;
            case 5:
                network_label = "EVDO 0";
                break;
            case 6:
                network_label = "EVDO A";
                break;
            case 7:
                network_label = "RTT";
                break;
            case 8:
                network_label = "HSDPA";
                break;
            case 9:
                network_label = "HSUPA";
                break;
            case 10:
                network_label = "HSPA";
                break;
            case 11:
                network_label = "IDEN";
                break;
            case 12:
                network_label = "EVDO B";
                break;
            case 13:
                network_label = "LTE";
                break;
            case 14:
                network_label = "EHRPD";
                break;
            case 15:
                network_label = "HSPAP";
                break;
            default:
                network_label = "INCONNU";
                break;
        }
        return network_label;
    }

    /**
     *
     * @param context
     * @return the Phone Type
     */
    public static String getPhoneType(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The result is the numeric code as text, for example "1". Use getPhoneTypeLabel for the
        // name.
        String phoneType = String.valueOf(tManager.getPhoneType());
        if (phoneType == null)
            phoneType = "";
        return phoneType;
    }

    /**
     *
     * @param context
     * @return the Phone Type label, else "INCONNU"
     */
    public static String getPhoneTypeLabel(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String phone_label;
        // The cases follow the TelephonyManager phone type codes 0 to 3. Any other value maps to
        // "INCONNU", while 0 has its own label, "NONE".
        switch (tManager.getPhoneType()) {
            case 0:
                phone_label = "NONE";
                break;
            case 1:
                phone_label = "GSM";
                break;
            case 2:
                phone_label = "CDMA";
                break;
            case 3:
                phone_label = "SIP";
                break;
            default:
                phone_label = "INCONNU";
                break;
        }
        return phone_label;
    }

    /**
     *
     * @param context
     * @return the SIM country ISO code, else an empty string
     */
    public static String getSimCountryCode(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tManager.getSimCountryIso() != null ? tManager
                .getSimCountryIso() : "";

    }

    /**
     *
     * @param context
     * @return the SIM Operator ID, else an empty string
     */
    public static String getSimOperator(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tManager.getSimOperator() != null ? tManager.getSimOperator()
                : "";
    }

    /**
     *
     * @param context
     * @return the SIM Operator Name, else an empty string
     */
    public static String getServiceProviderName(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tManager.getSimOperatorName() != null ? tManager
                .getSimOperatorName() : "";
    }

    /**
     *
     * @param context
     * @return the IMSI, else an empty string
     */
    public static String getIMSI(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tManager.getSubscriberId() != null ? tManager.getSubscriberId()
                : "";
    }

    /**
     *
     * @return the country name, else an empty string
     */
    public static String getDisplayCountry() {
        // The Locale getters are read at call time, so a change to the default locale shows up on
        // the next call.
        return Locale.getDefault().getDisplayCountry() != null ? Locale
                .getDefault().getDisplayCountry() : "";

    }

    /**
     *
     * @return the ISO3 Country code, else an empty string
     */
    public static String getISO3Country() {
        return Locale.getDefault().getISO3Country() != null ? Locale
                .getDefault().getISO3Country() : "";

    }

    /**
     *
     * @return the ISO3 Language code, else an empty string
     */
    public static String getISO3Language() {
        return Locale.getDefault().getISO3Language() != null ? Locale
                .getDefault().getISO3Language() : "";

    }

    /**
     *
     * @return the language code, else an empty string
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage() != null ? Locale.getDefault()
                .getLanguage() : "";

    }

    /**
     *
     * @return the locale display name, else an empty string
     */
    public static String getDisplayName() {
        return Locale.getDefault().getDisplayName() != null ? Locale
                .getDefault().getDisplayName() : "";

    }

    /**
     *
     * @return the language name, else an empty string
     */
    public static String getDisplayLanguage() {
        return Locale.getDefault().getDisplayLanguage() != null ? Locale
                .getDefault().getDisplayLanguage() : "";

    }

    /**
     *
     * @return the country code locale, else an empty string
     */
    public static String getCountry() {
        return Locale.getDefault().getCountry() != null ? Locale.getDefault()
                .getCountry() : "";

    }

    /**
     *
     * @return the "ANDROID" string ;
     */
    public static String getOS() {
        // This is a fixed value, not read from the device.
        return "ANDROID";

    }

    /**
     *
     * @return the OS Version, else an empty string
     */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "";

    }

    /**
     *
     * @return the phone Manufacturer, else an empty string
     */
    public static String getManufacturor() {
        return Build.MANUFACTURER != null ? Build.MANUFACTURER : "";

    }

    /**
     *
     * @return the phone Model, else an empty string
     */
    public static String getModel() {
        return Build.MODEL != null ? Build.MODEL : "";

    }

    /**
     *
     * @return the kernel version, else an empty string
     */
    public static String getKernelVersion() {
        // This reads the JVM property "os.version", which on Android holds the kernel version.
        return System.getProperty("os.version") != null ? System
                .getProperty("os.version") : "";

    }

    /**
     *
     * @return the phone board name, else an empty string
     */
    public static String getBoard() {
        return Build.BOARD != null ? Build.BOARD : "";

    }

    /**
     *
     * @return the phone BootLoader version, else an empty string
     */
    public static String getBootLoader() {
        return Build.BOOTLOADER != null ? Build.BOOTLOADER : "";

    }

    /**
     *
     * @return the phone CPU Instruction Set, else an empty string
     */
    public static String getCpuAbi() {
        return Build.CPU_ABI != null ? Build.CPU_ABI : "";

    }

    /**
     *
     * @return the phone CPU Instruction Set Alternative, else an empty string
     */
    public static String getCpuAbi2() {
        return Build.CPU_ABI2 != null ? Build.CPU_ABI2 : "";

    }

    /**
     *
     * @return the display id, else an empty string
     */
    public static String getDisplay() {
        return Build.DISPLAY != null ? Build.DISPLAY : "";

    }

    /**
     *
     * @return the phone hardware name, else an empty string
     */
    public static String getHardware() {
        return Build.HARDWARE != null ? Build.HARDWARE : "";

    }

    /**
     *
     * @return the Android ID version, else an empty string
     */
    public static String getIDVersion() {
        return Build.ID != null ? Build.ID : "";

    }

    /**
     *
     * @return the phone Manufacturing Serial Number, else an empty string
     */
    public static String getSerial() {
        return Build.SERIAL != null ? Build.SERIAL : "";

    }

    /**
     *
     * @return the phone Type version, else an empty string
     */
    public static String getType() {
        return Build.TYPE != null ? Build.TYPE : "";

    }

    /**
     *
     * @return the phone User version, else an empty string
     */
    public static String getUser() {
        return Build.USER != null ? Build.USER : "";

    }

    /**
     *
     * @return the phone Finger Print Build, else an empty string
     */
    public static String getFingerprint() {
        return Build.FINGERPRINT != null ? Build.FINGERPRINT : "";

    }

    /**
     *
     * @param context
     * @return the WIFI Mac Address, else an empty string
     */
    public static String getMacAddress(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        WifiManager wifimanager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // Each call fetches fresh connection info. A null MAC address becomes "".
        return wifimanager.getConnectionInfo().getMacAddress() != null ? wifimanager
                .getConnectionInfo().getMacAddress() : "";
    }

    /**
     *
     * @param context
     * @return the GSM Cell ID, else -1
     */
    public static String getGSMCellId(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The cast assumes the current cell location is a GSM one. On a CDMA phone this cast
        // throws ClassCastException.
        GsmCellLocation location = (GsmCellLocation) tManager.getCellLocation();
        return location != null ? String.valueOf(location.getCid()) : "-1";
    }

    /**
     *
     * @param context
     * @return the location area, else -1
     */
    public static String getGSMLocationArea(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // This shares the GSM cast with getGSMCellId, so it applies only when the phone reports a
        // GsmCellLocation.
        GsmCellLocation location = (GsmCellLocation) tManager.getCellLocation();
        return location != null ? String.valueOf(location.getLac()) : "-1";
    }

    /**
     *
     * @param context
     * @return the Primary Scrambling Code, else -1
     */

    /*
     * GSM PSC
     */
    public static String getGSMPsc(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // This shares the GSM cast with getGSMCellId, so it applies only when the phone reports a
        // GsmCellLocation.
        GsmCellLocation location = (GsmCellLocation) tManager.getCellLocation();
        return location != null ? String.valueOf(location.getPsc()) : "-1";
    }

    /**
     *
     * @param cellInfo
     * @return the GSM signal ASU level
     */
    public static String getGSMSignalAsuLevel(CellInfo cellInfo) {
        // The CellInfo methods reject null the same way the context-based methods do.
        if (cellInfo == null) {
            throw new IllegalArgumentException("Bad argument : cellInfo is null");
        }
        // The caller must pass an entry that is a CellInfoGsm, for example one taken from
        // getAllCellInfo. Any other subtype throws ClassCastException.
        CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
        CellSignalStrengthGsm cellSignalStrengthGsm = cellInfoGsm.getCellSignalStrength();
        return String.valueOf(cellSignalStrengthGsm.getAsuLevel());
    }

    /**
     *
     * @param cellInfo
     * @return the GSM signal dbm level
     */
    public static String getGSMSignalDbm(CellInfo cellInfo) {
        if (cellInfo == null) {
            throw new IllegalArgumentException("Bad argument : cellInfo is null");
        }
        // The caller must pass a CellInfoGsm, otherwise the cast throws.
        CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
        CellSignalStrengthGsm cellSignalStrengthGsm = cellInfoGsm.getCellSignalStrength();
        return String.valueOf(cellSignalStrengthGsm.getDbm());
    }

    /**
     *
     * @param cellInfo
     * @return the GSM signal  level
     */
    public static String getGSMSignalLevel(CellInfo cellInfo) {
        if (cellInfo == null) {
            throw new IllegalArgumentException("Bad argument : cellInfo is null");
        }
        // The caller must pass a CellInfoGsm, otherwise the cast throws.
        CellInfoGsm cellInfoGsm = (CellInfoGsm) cellInfo;
        CellSignalStrengthGsm cellSignalStrengthGsm = cellInfoGsm.getCellSignalStrength();
        return String.valueOf(cellSignalStrengthGsm.getLevel());
    }

    /**
     *
     * @param context
     * @return the CDMA base station ID
     */
    /*****
     * ALL CDMA API
     *****/
    public static String getCDMABaseStationId(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The cast assumes a CDMA cell location. On a GSM phone it throws ClassCastException, so
        // callers should check the phone type first.
        CdmaCellLocation location = (CdmaCellLocation) tManager.getCellLocation();
        return location != null ? String.valueOf(location.getBaseStationId()) : "-1";
    }


    /**
     *
     * @param context
     * @return the CDMA base station latitude
     */
    public static String getCDMABaseStationLat(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The value returned is the raw latitude in quarter-seconds. Pass the number to
        // CDMAConvertLatitude to get decimal degrees.
        CdmaCellLocation location = (CdmaCellLocation) tManager.getCellLocation();
        return location != null ? String.valueOf(location.getBaseStationLatitude()) : String.valueOf(CdmaCellLocation.INVALID_LAT_LONG);
    }

    /**
     *
     * @param context
     * @return the CDMA base station longitude
     */
    public static String getCDMABaseStationLong(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The value returned is the raw longitude in quarter-seconds. Pass the number to
        // CDMAConvertLongitude to get decimal degrees.
        CdmaCellLocation location = (CdmaCellLocation) tManager.getCellLocation();
        return location != null ? String.valueOf(location.getBaseStationLongitude()) : String.valueOf(CdmaCellLocation.INVALID_LAT_LONG);
    }

    /**
     *
     * @param context
     * @return the CDMA network ID
     */
    public static String getCDMANetworkId(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The same CDMA-only cast applies as in getCDMABaseStationId.
        CdmaCellLocation location = (CdmaCellLocation) tManager.getCellLocation();
        return location != null ? String.valueOf(location.getNetworkId()) : "-1";
    }

    /**
     *
     * @param context
     * @return the CDMA system ID
     */
    public static String getCDMASystemId(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The same CDMA-only cast applies as in getCDMABaseStationId.
        CdmaCellLocation location = (CdmaCellLocation) tManager.getCellLocation();
        return location != null ? String.valueOf(location.getSystemId()) : "-1";
    }

    /**
     * @param cellInfo
     * @return the CDMA signal ASU level
     */
    public static String getCDMASignalAsuLevel(CellInfo cellInfo) {
        if (cellInfo == null) {
            throw new IllegalArgumentException("Bad argument : cellInfo is null");
        }
        // The caller must pass a CellInfoCdma. The CDMA signal methods below all share this rule.
        CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
        CellSignalStrengthCdma cellSignalStrengthCdma = cellInfoCdma.getCellSignalStrength();
        return String.valueOf(cellSignalStrengthCdma.getAsuLevel());
    }

    /**
     * @param cellInfo
     * @return the CDMA signal CDMA dbm level
     */
    public static String getCDMASignalCdmaDbm(CellInfo cellInfo) {
        if (cellInfo == null) {
            throw new IllegalArgumentException("Bad argument : cellInfo is null");
        }
        CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
        CellSignalStrengthCdma cellSignalStrengthCdma = cellInfoCdma.getCellSignalStrength();
        return String.valueOf(cellSignalStrengthCdma.getCdmaDbm());
    }

    /**
     * @param cellInfo
     * @return the CDMA signal CDMA Ecio level
     */
    public static String getCDMASignalCdmaEcio(CellInfo cellInfo) {
        if (cellInfo == null) {
            throw new IllegalArgumentException("Bad argument : cellInfo is null");
        }
        CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
        CellSignalStrengthCdma cellSignalStrengthCdma = cellInfoCdma.getCellSignalStrength();
        return String.valueOf(cellSignalStrengthCdma.getCdmaEcio());
    }

    /**
     * @param cellInfo
     * @return the CDMA signal CDMA level
     */
    public static String getCDMASignalCdmaLevel(CellInfo cellInfo) {
        if (cellInfo == null) {
            throw new IllegalArgumentException("Bad argument : cellInfo is null");
        }
        CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
        CellSignalStrengthCdma cellSignalStrengthCdma = cellInfoCdma.getCellSignalStrength();
        return String.valueOf(cellSignalStrengthCdma.getCdmaLevel());
    }

    /**
     * @param cellInfo
     * @return the CDMA signal dbm
     */
    public static String getCDMASignalDbm(CellInfo cellInfo) {
        if (cellInfo == null) {
            throw new IllegalArgumentException("Bad argument : cellInfo is null");
        }
        CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
        CellSignalStrengthCdma cellSignalStrengthCdma = cellInfoCdma.getCellSignalStrength();
        return String.valueOf(cellSignalStrengthCdma.getDbm());
    }

    /**
     * @param cellInfo
     * @return the CDMA signal EVDO dbm
     */
    public static String getCDMASignalEvdoDbm(CellInfo cellInfo) {
        if (cellInfo == null) {
            throw new IllegalArgumentException("Bad argument : cellInfo is null");
        }
        CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
        CellSignalStrengthCdma cellSignalStrengthCdma = cellInfoCdma.getCellSignalStrength();
        return String.valueOf(cellSignalStrengthCdma.getEvdoDbm());
    }

    /**
     * @param cellInfo
     * @return the CDMA signal EVDO ecio
     */
    public static String getCDMASignalEvdoEcio(CellInfo cellInfo) {
        if (cellInfo == null) {
            throw new IllegalArgumentException("Bad argument : cellInfo is null");
        }
        CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
        CellSignalStrengthCdma cellSignalStrengthCdma = cellInfoCdma.getCellSignalStrength();
        return String.valueOf(cellSignalStrengthCdma.getEvdoEcio());
    }

    /**
     * @param cellInfo
     * @return the CDMA signal EVDO level
     */
    public static String getCDMASignalEvdoLevel(CellInfo cellInfo) {
        if (cellInfo == null) {
            throw new IllegalArgumentException("Bad argument : cellInfo is null");
        }
        CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
        CellSignalStrengthCdma cellSignalStrengthCdma = cellInfoCdma.getCellSignalStrength();
        return String.valueOf(cellSignalStrengthCdma.getEvdoLevel());
    }

    /**
     * @param cellInfo
     * @return the CDMA signal EVDO SNR
     */
    public static String getCDMASignalEvdoSnr(CellInfo cellInfo) {
        if (cellInfo == null) {
            throw new IllegalArgumentException("Bad argument : cellInfo is null");
        }
        CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
        CellSignalStrengthCdma cellSignalStrengthCdma = cellInfoCdma.getCellSignalStrength();
        return String.valueOf(cellSignalStrengthCdma.getEvdoSnr());
    }

    /**
     *
     * @param cellInfo
     * @return the CDMA signal level
     */
    public static String getCDMASignalLevel(CellInfo cellInfo) {
        if (cellInfo == null) {
            throw new IllegalArgumentException("Bad argument : cellInfo is null");
        }
        CellInfoCdma cellInfoCdma = (CellInfoCdma) cellInfo;
        CellSignalStrengthCdma cellSignalStrengthCdma = cellInfoCdma.getCellSignalStrength();
        return String.valueOf(cellSignalStrengthCdma.getLevel());
    }


    /**
     *
     * @param baseStationLatitude
     * @return the station latitude in decimal degrees
     */
    public static String CDMAConvertLatitude(int baseStationLatitude) {
        // The input is in quarter arc-seconds, so 14400 per degree. For example, 518400 converts
        // to 36.0.
        double convertedLatitude = CdmaCellLocation.convertQuartSecToDecDegrees(baseStationLatitude);
        return String.valueOf(convertedLatitude);
    }

    /**
     *
     * @param baseStationLongitude
     * @return the station longitude in decimal degrees
     */
    public static String CDMAConvertLongitude(int baseStationLongitude) {
        // Longitude uses the same quarter-second scale as latitude, so 14400 units make one
        // degree.
        double convertedLongitude = CdmaCellLocation.convertQuartSecToDecDegrees(baseStationLongitude);
        return String.valueOf(convertedLongitude);
    }

    /**
     *
     * @param cellInfo
     * @return the LTE cell ID
     */
    public static String getLTECellId(CellInfo cellInfo) {
        if (cellInfo == null) {
            throw new IllegalArgumentException("Bad argument : cellInfo is null");
        }
        // The caller must pass a CellInfoLte. The LTE identity and signal methods below all share
        // this rule.
        CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
        CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();
        return String.valueOf(cellIdentityLte.getCi());
    }

    /**
     *
     * @param cellInfo
     * @return the LTE MCC
     */
    public static String getLTEMcc(CellInfo cellInfo) {
        if (cellInfo == null) {
            throw new IllegalArgumentException("Bad argument : cellInfo is null");
        }
        CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
        CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();
        return String.valueOf(cellIdentityLte.getMcc());
    }

    /**
     *
     * @param cellInfo
     * @return the LTE MNC
     */
    public static String getLTEMnc(CellInfo cellInfo) {
        if (cellInfo == null) {
            throw new IllegalArgumentException("Bad argument : cellInfo is null");
        }
        CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
        CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();
        return String.valueOf(cellIdentityLte.getMnc());
    }

    /**
     *
     * @param cellInfo
     * @return the LTE physical cell ID
     */
    public static String getLTEPci(CellInfo cellInfo) {
        if (cellInfo == null) {
            throw new IllegalArgumentException("Bad argument : cellInfo is null");
        }
        CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
        CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();
        return String.valueOf(cellIdentityLte.getPci());
    }

    /**
     *
     * @param cellInfo
     * @return the LTE tracking area code
     */
    public static String getLTETac(CellInfo cellInfo) {
        if (cellInfo == null) {
            throw new IllegalArgumentException("Bad argument : cellInfo is null");
        }
        CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
        CellIdentityLte cellIdentityLte = cellInfoLte.getCellIdentity();
        return String.valueOf(cellIdentityLte.getTac());
    }

    /**
     *
     * @param cellInfo
     * @return the LTE signal asu level
     */
    public static String getLTESignalAsuLevel(CellInfo cellInfo) {
        if (cellInfo == null) {
            throw new IllegalArgumentException("Bad argument : cellInfo is null");
        }
        CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
        // The signal figures come from the same CellInfoLte snapshot. Values read through separate
        // calls on one object stay consistent with each other.
        CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
        return String.valueOf(cellSignalStrengthLte.getAsuLevel());
    }

    /**
     *
     * @param cellInfo
     * @return the LTE signal dbm
     */
    public static String getLTESignalDbm(CellInfo cellInfo) {
        if (cellInfo == null) {
            throw new IllegalArgumentException("Bad argument : cellInfo is null");
        }
        CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
        CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
        return String.valueOf(cellSignalStrengthLte.getDbm());
    }

    /**
     *
     * @param cellInfo
     * @return the LTE signal level
     */
    public static String getLTESignalLevel(CellInfo cellInfo) {
        if (cellInfo == null) {
            throw new IllegalArgumentException("Bad argument : cellInfo is null");
        }
        CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
        CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
        return String.valueOf(cellSignalStrengthLte.getLevel());
    }

    /**
     *
     * @param cellInfo
     * @return the LTE signal timing advance
     */
    public static String getLTESignalTimingAdvance(CellInfo cellInfo) {
        if (cellInfo == null) {
            throw new IllegalArgumentException("Bad argument : cellInfo is null");
        }
        CellInfoLte cellInfoLte = (CellInfoLte) cellInfo;
        CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
        return String.valueOf(cellSignalStrengthLte.getTimingAdvance());
    }


    /**
     *
     * @param context
     * @return the Neighboring Cell Info ArrayList
     */
    public static ArrayList<NeighboringCellInfo> getNeighboringCellInfo(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context.
                getSystemService(Context.TELEPHONY_SERVICE);
        // This returns what TelephonyManager reports, cast to ArrayList.
        return (ArrayList<NeighboringCellInfo>) tManager.getNeighboringCellInfo();
    }

    /**
     *
     * @param context
     * @return the all cell info ArrayList
     */
    public static ArrayList<CellInfo> getAllCellInfo(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        TelephonyManager tManager = (TelephonyManager) context.
                getSystemService(Context.TELEPHONY_SERVICE);
        // This returns what TelephonyManager reports, cast to ArrayList. Its entries are the input
        // for the GSM, CDMA and LTE signal methods.
        return (ArrayList<CellInfo>) tManager.getAllCellInfo();
    }

    /**
     * Registers the listener for network location updates.
     *
     * @param context
     * @param locationListener
     */
    public static void getLocationManager(Context context, LocationListener locationListener) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        if (locationListener == null) {
            throw new IllegalArgumentException("Bad argument : locationListener is null");
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Updates are requested at least 3000 milliseconds apart and only after a move of at least
        // 3 metres. Each call registers the listener again, and the caller owns removing it.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 3, locationListener);
    }

    /**
     *
     * @param context
     * @param locationListener
     * @return the Network Location, latitude, else 0
     */
    public static double getLocationManagerLatitude(Context context, LocationListener locationListener) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        if (locationListener == null) {
            throw new IllegalArgumentException("Bad argument : locationListener is null");
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Requesting updates before reading the last known fix gives the network provider a reason
        // to stay active. The value read just below is still whatever fix was cached before this
        // call.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 3, locationListener);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        locationManager.getBestProvider(criteria, true);
        // Only the network provider's cached fix is read, so the result reflects the last coarse
        // fix that provider recorded, or 0 while it has none.
        Location l = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return l != null ? l.getLatitude() : 0.0;
    }


    /**
     *
     * @param context
     * @param locationListener
     * @return the Network Location longitude, else 0
     */
    public static double getLocationManagerLongitude(Context context, LocationListener locationListener) {
        if (context == null) {
            throw new IllegalArgumentException("Bad argument : context is null");
        }
        if (locationListener == null) {
            throw new IllegalArgumentException("Bad argument : locationListener is null");
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // This uses the same 3000 ms and 3 m registration as the latitude method. Calling both
        // methods registers the listener twice with the same settings.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 3, locationListener);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        locationManager.getBestProvider(criteria, true);
        // Only the network provider's cached fix is read here too. Pairing this with the latitude
        // method means two separate reads, which can come from different fixes; 0 without a fix.
        Location l = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        return l != null ? l.getLongitude() : 0.0;
    }

}
