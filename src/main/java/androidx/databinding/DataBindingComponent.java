package androidx.databinding;

/**
 * The component the bindings receive; the app declares no binding adapters that need one.
 */
public interface DataBindingComponent {
}
