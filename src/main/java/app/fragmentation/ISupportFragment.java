package app.fragmentation;

/**
 * A fragment of the support stack; it may take a back press before the activity does.
 */
public interface ISupportFragment {

    // True when the fragment handled the back press
    default boolean onBackPressedSupport() {
        return false;
    }
}
