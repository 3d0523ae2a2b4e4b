/*
 * Tracker endpoints and login/password pairs for three environments: dev, recette and prod. The
 * fields are public and non-final, so any code can read or reassign them.
 */
package com.dalsanex.instarct.tracking;

public class ConstantServer 
{			
	public static String url_dev_hcnx_tracker = "http://tracker-dev.example/executerequest.php";
	public static String url_recette_hcnx_tracker = "http://tracker-rec.example/executerequest.php";
	/**
	 * Only the prod endpoint uses https; the dev and recette endpoints use http.
	 */
	public static String url_prod_hcnx_tracker = "https://tracker.example/executerequest.php"; 
	
	public static String STR_DEV_LOGIN_HIGH_TRACKER = "YOUR_TRACKER_LOGIN";
	public static String STR_DEV_PASS_HIGH_TRACKER = "YOUR_TRACKER_PASSWORD";
	public static String STR_RECETTE_LOGIN_HIGH_TRACKER = "YOUR_TRACKER_LOGIN";
	public static String STR_RECETTE_PASS_HIGH_TRACKER = "YOUR_TRACKER_PASSWORD";
	public static String STR_PROD_LOGIN_HIGH_TRACKER = "YOUR_TRACKER_LOGIN";
	public static String STR_PROD_PASS_HIGH_TRACKER = "YOUR_TRACKER_PASSWORD";			
}
