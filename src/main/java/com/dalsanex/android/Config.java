package com.dalsanex.android;

public class Config {

    public static final String TAG = "HcnxTracker Library";

    // -================================================================================================================== //
    // - BEGIN / Config du Debug mode
    // -================================================================================================================== //
    public static Boolean DEBUG = true;
    /**
     * Numeric ids for the three target environments. MODE is compared against these, so the three
     * values must stay distinct.
     */
    public static final int MODE_DEV = 1;
    public static final int MODE_RECETTE = 2;
    public static final int MODE_PROD = 3;

    /**
     * Picks which of the three tracker URLs below is used. The value is MODE_RECETTE, so requests
     * go to the recette endpoint until this is changed to MODE_PROD.
     */
    public static int MODE = MODE_RECETTE;

    /**
     * The dev and recette URLs use plain http and only the prod URL uses https. Keep each URL
     * paired with its MODE constant.
     */
    public static String url_dev_hcnx_tracker = "http://tracker-dev.example/executerequest.php";
    public static String url_recette_hcnx_tracker = "http://tracker-rec.example/executerequest.php";
    public static String url_prod_hcnx_tracker = "https://tracker.example/executerequest.php";

    /**
     * Placeholder credentials. They must be replaced before any request can authenticate.
     */
    public static String STR_LOGIN = "YOUR_LOGIN";
    public static String STR_PASS = "YOUR_PASSWORD";

    /**
     * Set to 1, which equals WS_COMMUNICATION_XML, so XML is the active format. Set it to
     * WS_COMMUNICATION_JSON (2) to switch.
     */
    public static final int WS_COMMUNICATION_MODE = 1;
    public static final int WS_COMMUNICATION_XML = 1;
    public static final int WS_COMMUNICATION_JSON = 2;

    /**
     * OS identifier kept as a String, not an int, because it is sent as text.
     */
    public static final String ID_OS_ANDROID = "1";
    public static final String WS_ENVIRONNEMENT_HCNX_TRACKER = "WS_HCNX_TRACKER";

}
