package app.fragmentation;

/**
 * An activity that hosts SupportFragments (its delegate is ActivityDelegate).
 */
public interface ISupportActivity {
}
