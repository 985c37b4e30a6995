/*
 * Lazily loads a shared pair of typefaces from the app assets: a main face chosen by the device
 * language and a fixed Roboto face. getInstance builds them on its first call, and every later
 * call reuses them whatever context is passed.
 */
package com.cynovia.app.Custom.Ui;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Locale;

public class TypefaceHelper {
    private static Typeface mainTypeface = null;
    private static Typeface englishTypeface = null;

    private static TypefaceHelper typefaceHelper = null;

    private TypefaceHelper(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();

        // Any language code containing "fa", such as "fa", gets the IRANSans font; all other
        // languages get Roboto.
        if (language != null && language.contains("fa"))
            mainTypeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/IRANSansMobile_Medium.ttf");
        else
            mainTypeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/Roboto-Regular.ttf");


        englishTypeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/Roboto-Regular.ttf");
    }

    /**
     * Synchronized so concurrent first calls create one instance; the locale is read only during
     * that first call.
     */
    public static synchronized TypefaceHelper getInstance(Context context) {
        if (typefaceHelper == null)
            typefaceHelper = new TypefaceHelper(context);

        return typefaceHelper;
    }

    public Typeface getMainTypeface() {
        return mainTypeface;
    }

    public Typeface getEnglishTypeface() {
        return englishTypeface;
    }
}
