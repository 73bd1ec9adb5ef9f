package androidx.databinding;

/**
 * The app's binding component: it would carry instance binding adapters, and the app's layouts
 * use none, so it has no members.
 */
public interface DataBindingComponent {
}
