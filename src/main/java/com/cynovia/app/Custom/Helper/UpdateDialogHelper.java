/*
 * Persists whether an update is available and whether it is forced, and shows a dialog that cannot
 * be cancelled and sends the user to the app's store page. init must run before any other call,
 * because every query, every setter and showUpdateDialog read the static preferences field. The
 * forced flag picks the dialog's message and negative label, makes the negative button exit the
 * process, and keeps the dialog open after the positive button is pressed. setNewUpdateAvailable
 * writes both flags in one apply, so they change together.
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
import android.view.View;
import android.widget.Button;

import com.cynovia.app.R;

public class UpdateDialogHelper {

    private static final String KEY_IS_NEW_UPDATE_AVAILABLE = "KEY_IS_NEW_UPDATE_AVAILABLE";
    private static final String KEY_IS_FORCE = "KEY_IS_FORCE";

    private static SharedPreferences sharedPreferences;

    public static void init(Context context) {
        sharedPreferences = context.getSharedPreferences("UpdateDialogHelper", Context.MODE_PRIVATE);
    }

    public static void showUpdateDialog(final Activity activity) {

        String title = activity.getString(R.string.dso_ud_title);
        // isForce is read here while the dialog is built, so the text is fixed at this point,
        // whereas the button handlers below read the flag again when they are clicked.
        String negativeMessage = activity.getString(isForce() ? R.string.dso_ud_negative_message_force : R.string.dso_ud_negative_message);
        String negativeLabel = activity.getString(isForce() ? R.string.dso_ud_negative_label_force : R.string.dso_ud_negative_label);
        String positiveLabel = activity.getString(R.string.dso_ud_positive_label);

        // AlertDialog dismisses itself after a button listener set through the builder runs, so
        // the real positive handling is attached in onShow instead.
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.DsoAlertDialog).setTitle(title).setMessage(negativeMessage).setCancelable(false).setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setNegativeButton(negativeLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // For a forced update, declining ends the whole process. Otherwise the button only
                // dismisses the dialog.
                if (isForce())
                    System.exit(0);
            }
        }).create();
        // Replace the positive button's listener so a forced update keeps the dialog open.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {

                // getButton returns the button view only once the dialog is shown, which is why
                // this lookup sits inside onShow.
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener()

                {
                    @Override
                    public void onClick(View view) {

                        openPlayStoreAppPage(activity);
                        if (!isForce())
                            dialog.dismiss();

                    }
                });
            }
        });
        dialog.show();
    }

    private static void openPlayStoreAppPage(Context context) {
        final String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public static boolean isNewUpdateAvailable() {
        return sharedPreferences.getBoolean(KEY_IS_NEW_UPDATE_AVAILABLE, false);
    }

    public static void setNewUpdateAvailable(boolean value, boolean force) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_IS_NEW_UPDATE_AVAILABLE, value);
        editor.putBoolean(KEY_IS_FORCE, force);
        editor.apply();
    }

    public static boolean isForce() {
        // Defaults to false when no flag has been stored yet.
        return sharedPreferences.getBoolean(KEY_IS_FORCE, false);
    }
}
