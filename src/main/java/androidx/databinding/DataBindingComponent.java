package androidx.databinding;

/**
 * The data-binding component of this app. The data-binding processor generates it with one getter
 * per binding-adapter class; the app declares no binding adapters, so it has none.
 */
public interface DataBindingComponent {
}
