package androidx.databinding;

/**
 * The data binding compiler generates this interface; the runtime does not ship it. No binding
 * adapters here need a component, so it has no members.
 */
public interface DataBindingComponent {
}
