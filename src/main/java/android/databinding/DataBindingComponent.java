package android.databinding;

/**
 * The app's data-binding component: no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
