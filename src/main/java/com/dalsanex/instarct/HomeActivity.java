/*
 * Home screen that reports push clicks, shows an interstitial advert, opens the tutorial on first
 * launch and manages GCM push registration. Push state lives in InstaRCTPreferences as an enabled
 * flag and a stored registration id. registerPush contacts GCM only when Play Services is
 * available and no id is stored, and it does the network call on an AsyncTask. The popup menu
 * toggles the flag and calls registerPush or unregisterPush; a failed unregister puts the flag
 * back to true. After the tutorial returns, a dialog asks whether to enable notifications.
 */
package com.dalsanex.instarct;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.dalsanex.instarct.advert.AppStateMonitor;
import com.dalsanex.instarct.advert.C4MAdvertInterstitialView;
import com.dalsanex.instarct.tracking.TrackingPushHelper;
import com.dalsanex.instarct.utils.Configuration;
import com.dalsanex.instarct.utils.InstaRCTPreferences;

import java.io.IOException;

import net.hockeyapp.android.CrashManager;

public class HomeActivity extends AbstractBaseActivity implements View.OnClickListener{

    /**
     * Request code for the Play Services error dialog, checked in onActivityResult.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final int REQUEST_CODE_TUTO = 2345;
    /**
     * Both fields are written by registerPush and by the background tasks; regid is assigned on a
     * worker thread.
     */
    GoogleCloudMessaging gcm;
    String regid;

    private C4MAdvertInterstitialView mC4MAdvertInterstitialView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // When the activity is opened from a push that carries a campaign id extra, a clicked
        // event is sent with this screen's view name.
        if(getIntent().hasExtra(TrackingPushHelper.EXTRA_CPG_ID)){
            TrackingPushHelper.sendPushClickedEvent(getApplicationContext(), getIntent().getStringExtra(TrackingPushHelper.EXTRA_CPG_ID), getAnalyticsViewName());
        }

        // Built once per activity instance; onStart decides whether to show it.
        mC4MAdvertInterstitialView = new C4MAdvertInterstitialView(this, android.R.color.black, Configuration.getInstance(getApplicationContext()).get(6), 55);

        // Display tuto if needed
        if(InstaRCTPreferences.getInstance(getApplicationContext()).isFirstLaunch()) {
            // Started for a result so that onActivityResult can ask for push permission once the
            // tutorial closes.
            TutoActivity.showTutorialWithResult(this, REQUEST_CODE_TUTO);
        }

        ImageButton menuButton = (ImageButton) findViewById(R.id.menu_button);
        menuButton.setOnClickListener(this);
        findViewById(R.id.button_take_photo).setOnClickListener(this);

        // With push already enabled, registration is checked on every creation; registerPush skips
        // GCM when an id is stored.
        if(InstaRCTPreferences.getInstance(getApplicationContext()).hasPushEnabled()){
            registerPush();
        }
    }




    private void registerPush() {
        // Check device for Play Services APK.
        if (checkPlayServices()) {
            gcm = GoogleCloudMessaging.getInstance(this);
            regid = InstaRCTPreferences.getInstance(getApplicationContext()).getRegistrationId();

            // Only an empty stored id triggers registration, so once an id is stored, later
            // launches reuse it. getRegistrationId must return a non-null value here.
            if (regid.isEmpty()) {
                registerInBackground();
            }
        }
    }
    private void unregisterPush() {
        // Check device for Play Services APK.
        if (checkPlayServices()) {
            gcm = GoogleCloudMessaging.getInstance(this);
            // Unregistering does network work, so it runs off the main thread like registration.
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    try {
                        gcm.unregister();
                        // The stored id is cleared only after GCM unregisters, so the next
                        // registerPush registers anew.
                        InstaRCTPreferences.getInstance(getApplicationContext()).unstoreRegistrationId();
                        return true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                }

                @Override
                protected void onPostExecute(Boolean unregistered) {
                    // Still registered: push stays enabled, whatever the menu stored meanwhile.
                    if (!unregistered) {
                        InstaRCTPreferences.getInstance(getApplicationContext()).setPushEnabled(true);
                    }
                }
            }.execute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The result is ignored here; on failure the check still shows its error dialog or toast
        // on every resume.
        checkPlayServices();
        checkForCrashes();
        checkForUpdates();
    }

    private void checkForCrashes() {
        CrashManager.register(this, "YOUR_HOCKEYAPP_APP_ID");
    }

    private void checkForUpdates() {
    }

    @Override
    protected void onStart() {
        // The advert shows only when no counted activity is started. On a cold launch the count is
        // 0, so it shows. When returning from GetPhotoActivity, that activity's onStop runs after
        // this onStart, so the count is still 2 and the advert stays hidden.
        if(AppStateMonitor.count == 0) {
            mC4MAdvertInterstitialView.show();
        }
        super.onStart();
    }

    /**
     * Returns true only on SUCCESS. A recoverable error opens a dialog tied to
     * PLAY_SERVICES_RESOLUTION_REQUEST; any other error shows a toast. Both cases return false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Toast.makeText(this, "This device is not supported.", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        return true;
    }

    /**
     * On a worker thread, this gets a GCM instance if none exists, registers with the sender value
     * at configuration key 4 and then stores the id. On IOException nothing is stored, so a later
     * registerPush tries again. The message string reaches onPostExecute, which does nothing with
     * it.
     */
    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
                    }
                    regid = gcm.register(Configuration.getInstance(getApplicationContext()).get(4));
                    msg = "Device registered, registration ID=" + regid;

                    sendRegistrationIdToBackend();

                    // Persist the regID - no need to register again.
                    InstaRCTPreferences.getInstance(getApplicationContext()).storeRegistrationId(regid);
                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
            }
        }.execute(null, null, null);
    }

    private void sendRegistrationIdToBackend() {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog appears whatever the tutorial's result code. "oui" registers and sets the
        // flag; "non" leaves the flag unchanged.
        if(requestCode == REQUEST_CODE_TUTO) {
            // push permission
            new AlertDialog.Builder(this)
                    .setMessage("Voulez vous activez les notifications ? ")
                    .setTitle("Notifications")
                    .setPositiveButton("oui", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            registerPush();
                            InstaRCTPreferences.getInstance(getApplicationContext()).setPushEnabled(true);
                        }
                    })
                    .setNegativeButton("non", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();

        }
        // Only a cancelled Play Services resolution gets feedback; other results are ignored.
        if (requestCode == PLAY_SERVICES_RESOLUTION_REQUEST) {
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "Google Play Services must be installed.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected String getAnalyticsViewName() {
        return HOME;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.menu_button:
                //Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(HomeActivity.this, v);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.home, popup.getMenu());
                // The first item's check mark mirrors the stored push flag each time the menu
                // opens.
                popup.getMenu().getItem(0).setChecked(InstaRCTPreferences.getInstance(getApplicationContext()).hasPushEnabled());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Any item toggles the flag. When disabling, the flag goes false at once
                        // while unregistering runs in the background, and a failure later sets it
                        // back to true.
                        if(InstaRCTPreferences.getInstance(getApplicationContext()).hasPushEnabled()) {
                            unregisterPush();
                            InstaRCTPreferences.getInstance(getApplicationContext()).setPushEnabled(false);
                        }else{
                            registerPush();
                            InstaRCTPreferences.getInstance(getApplicationContext()).setPushEnabled(true);
                        }
                        Toast.makeText(HomeActivity.this,item.toString(),Toast.LENGTH_LONG).show();
                        return true;
                    }
                });

                popup.show();//showing popup menu

                break;
            case R.id.button_take_photo:
                // Recorded before starting GetPhotoActivity, which pauses this screen and stops
                // its tracking helper.
                setEndEvent(TAKE_PHOTO_BUTTON);
                startActivity(new Intent(this, GetPhotoActivity.class));
                break;
        }
    }

 }
