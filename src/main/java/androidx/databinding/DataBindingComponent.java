package androidx.databinding;

/**
 * The component handed to bindings. The app declares no instance binding adapters, so it has no
 * members. A data-binding build generates it, so it is written here by hand.
 */
public interface DataBindingComponent {
}
