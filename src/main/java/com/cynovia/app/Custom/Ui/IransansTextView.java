package com.cynovia.app.Custom.Ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that sets the main typeface from the shared TypefaceHelper instance in every
 * constructor, so it applies whether the view is built in code or inflated from XML.
 */
public class IransansTextView extends TextView {
    public IransansTextView(Context context) {
        super(context);
        initialize();
    }

    public IransansTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public IransansTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }


    private void initialize() {
        TypefaceHelper typefaceHelper = TypefaceHelper.getInstance(getContext());
        setTypeface(typefaceHelper.getMainTypeface());
    }
}
