package androidx.databinding;

/**
 * Stands where the data-binding compiler would generate this interface: the app has no binding
 * adapters that need a component, so it is empty.
 */
public interface DataBindingComponent {
}
