package androidx.databinding;

/**
 * The binding component that the data binding compiler generates for an app; this app's bindings need no adapters.
 */
public interface DataBindingComponent {
}
