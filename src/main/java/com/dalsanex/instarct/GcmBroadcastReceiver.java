package com.dalsanex.instarct;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.dalsanex.instarct.tracking.TrackingPushHelper;

/**
 * Receives the GCM messages (com.google.android.c2dm.intent.RECEIVE, sent under
 * Manifest.permission.C2D_MESSAGE). A message with the extras "message" and "cpg_id" is tracked as
 * received and shown as a notification whose tap opens HomeActivity with
 * TrackingPushHelper.EXTRA_CPG_ID, which tracks the click.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

    public static final String EXTRA_MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        String message = extras.getString(EXTRA_MESSAGE);
        String cpgId = extras.getString(TrackingPushHelper.EXTRA_CPG_ID);
        if (message == null || cpgId == null) return;

        TrackingPushHelper.sendPushReceivedEvent(context, cpgId);

        Intent homeIntent = new Intent(context, HomeActivity.class);
        homeIntent.putExtra(TrackingPushHelper.EXTRA_CPG_ID, cpgId);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags |= PendingIntent.FLAG_IMMUTABLE;
        // One notification per campaign: the campaign id gives the request code and the id.
        int notificationId = cpgId.hashCode();
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, homeIntent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, builder.build());
    }
}
