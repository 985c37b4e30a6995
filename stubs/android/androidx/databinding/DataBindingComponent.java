/*
 * Stand-in for the androidx.databinding runtime, which is not served here: only the members that
 * the app and its generated bindings call.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
