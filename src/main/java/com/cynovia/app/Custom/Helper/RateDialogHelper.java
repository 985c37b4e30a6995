/*
 * Counts calls to show in a private preferences file and offers a two-step rating prompt on
 * selected counts. Each call reloads the preferences, increments the counter and then checks it,
 * so the very first call already sees a count of 1. The first dialog asks a question. Its positive
 * button opens a second dialog, and that dialog's positive button opens the app's store page.
 * Neither dialog can be cancelled, so only a button closes them.
 */
package com.cynovia.app.Custom.Helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.cynovia.app.R;

public class RateDialogHelper {

    private static final String KEY_SHOW_REQUEST_COUNT = "KEY_SHOW_REQUEST_COUNT";

    private static SharedPreferences sharedPreferences;

    public static void show(Activity activity) {

        // This must come before the counter steps, which read the static field it sets.
        initializeSharedPreferences(activity);

        // The count is incremented before it is checked. apply() updates the in-memory value at
        // once, so canShowRateDialog reads the new count.
        increaseShowRequestCount();

        if (canShowRateDialog(activity)) {
            showRateDialog(activity);
        }
    }

    private static void showRateDialog(Activity activity) {
        new AlertDialog.Builder(activity, R.style.DsoAlertDialog).setMessage(R.string.dso_f_alert_message).setCancelable(false).setPositiveButton(R.string.dso_f_alert_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new AlertDialog.Builder(activity, R.style.DsoAlertDialog).setMessage(R.string.dso_s_alert_message).setCancelable(false).setPositiveButton(R.string.dso_s_alert_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPlayStoreAppPage(activity);
                    }
                }).setNegativeButton(R.string.dso_s_alert_negative, null).show();
            }
        }).setNegativeButton(R.string.dso_f_alert_negative, null).show();
    }

    private static void openPlayStoreAppPage(Context context) {
        final String appPackageName = context.getPackageName();
        try {
            // Tries the market: scheme for an installed store app first, and falls back to the
            // https store page when no activity handles it.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private static void initializeSharedPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("RateDialogHelper", Context.MODE_PRIVATE);
    }

    private static void increaseShowRequestCount() {
        int count = getShowRequestCount();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_SHOW_REQUEST_COUNT, count + 1);
        editor.apply();
    }

    private static int getShowRequestCount() {
        return sharedPreferences.getInt(KEY_SHOW_REQUEST_COUNT, 0);
    }

    // The dialog is only offered on these request counts.
    private static boolean canShowRateDialog(Context context) {
        int count = getShowRequestCount();
        // Calls 1, 2, 5 and 10 show the dialog. For example, call 3 stores a count of 3 and
        // returns false, and past 10 the dialog is never shown again.
        int[] showCounts = {1, 2, 5, 10};
        for (int value : showCounts)
            if (count == value)
                return true;
        return false;
    }
}
