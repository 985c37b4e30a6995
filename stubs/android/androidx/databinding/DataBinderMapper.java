/*
 * Stand-in for the androidx.databinding runtime, which is not served here: only the members that
 * the app and its generated bindings call.
 */
package androidx.databinding;

import android.view.View;

import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    public abstract List<DataBinderMapper> collectDependencies();
}
