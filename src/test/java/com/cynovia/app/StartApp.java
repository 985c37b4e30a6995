/*
 * Follows the app from the launcher activity through every activity it starts on its own. Each
 * step() is followed by startNext(), and any activity started becomes the one to report. When the
 * flow is quiet, its visible texts, those of any dialog still showing, and a PNG of its window are
 * written out.
 */
package com.cynovia.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynovia.app.Custom.Ui.ServerListActivity;
import com.cynovia.app.Custom.Ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start command (README): launches SplashActivity, or ServerListActivity with -Dlaunch=ServerListActivity,
 * as the launcher does, runs the app's own flow until it settles, prints the activity reached and
 * its texts, and saves that screen to target/screen.png. Not part of the plain test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHost {

    @Test
    public void start() throws Exception {
        Class<? extends Activity> launcher = "ServerListActivity".equals(System.getProperty("launch")) ? ServerListActivity.class : SplashActivity.class;
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, launcher);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // quiet counts the steps in a row that started nothing and returns to 0 on each new
        // activity, so the loop ends 40 quiet steps after the last start; a start at step 5 keeps
        // it running to at least step 45.
        for (int quiet = 0; quiet < 40; quiet++) {
            step();
            Activity next = startNext();
            if (next != null) {
                activity = next;
                quiet = 0;
            }
        }

        System.out.println("Activity: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, and only one still showing is printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }

        View screen = activity.getWindow().getDecorView();
        // The decor view has its laid-out size here, and the native graphics mode makes draw
        // produce real pixels; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }

    /**
     * Walks depth first and skips any view that is not VISIBLE, together with all its children,
     * printing each non-empty TextView, including buttons, which are TextViews.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
