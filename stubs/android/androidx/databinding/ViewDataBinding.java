/*
 * Stand-in for the androidx.databinding runtime, which is not served here: only the members that
 * the app and its generated bindings call.
 */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    /**
     * Stands for the mapper that the data binding compiler generates for the app: the app's own
     * mapper, then the mappers it depends on.
     */
    private static final DataBinderMapper MAPPER = new com.cynovia.app.DataBinderMapperImpl();

    private final View root;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                                  boolean attachToParent, Object bindingComponent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent)
            parent.addView(root);
        return (T) bind(MAPPER, (DataBindingComponent) bindingComponent, root, layoutId);
    }

    private static ViewDataBinding bind(DataBinderMapper mapper, DataBindingComponent bindingComponent, View root, int layoutId) {
        ViewDataBinding binding = mapper.getDataBinder(bindingComponent, root, layoutId);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            if (binding == null)
                binding = bind(dependency, bindingComponent, root, layoutId);
        }
        return binding;
    }
}
