/*
 * Starts two outside activities for an Activity: a share chooser carrying the app's store page
 * link, and a browser view of the privacy policy address kept in a string resource.
 */
package com.cynovia.app.Custom.Helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cynovia.app.R;

public class UtilsDso {

    public static void shareApplicationUrl(Activity activity) {
        String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // dso_share_text is a format string that receives the store URL as its argument.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.dso_share_text, url));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.dso_share)));
    }

    public static void openPrivacyPolicy(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
    }
}
