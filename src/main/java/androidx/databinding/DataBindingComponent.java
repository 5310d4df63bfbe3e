package androidx.databinding;

/**
 * The component the data-binding runtime hands to bindings; this app's layouts bind no adapters,
 * so it has no members. The data-binding compiler normally generates it.
 */
public interface DataBindingComponent {
}
