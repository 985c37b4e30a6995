/*
 * Concrete binding that finds vpnBtn by id in the inflated root and passes zero observed fields to
 * the base.
 */
package com.cynovia.app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.cynovia.app.R;

public class FragmentMainBindingImpl extends FragmentMainBinding {

    public FragmentMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, (Button) root.findViewById(R.id.vpnBtn));
        root.setTag(null);
    }
}
