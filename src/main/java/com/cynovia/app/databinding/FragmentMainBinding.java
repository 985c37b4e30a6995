/*
 * Abstract data binding for the fragment_main layout that exposes its one button as vpnBtn;
 * inflate lets ViewDataBinding create the concrete binding for that layout.
 */
package com.cynovia.app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.cynovia.app.R;

/**
 * Binding of fragment_main, as the data binding compiler generates it.
 */
public abstract class FragmentMainBinding extends ViewDataBinding {
    public final Button vpnBtn;

    protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount, Button vpnBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vpnBtn = vpnBtn;
    }

    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The null component makes data binding fall back to its default binding component.
        return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, null);
    }
}
