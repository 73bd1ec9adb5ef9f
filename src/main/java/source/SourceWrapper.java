package source;

/**
 * Carries a data source for the CallbackDispatcher kinds built from one (all but kind 7).
 */
public final class SourceWrapper {
    public final DataSource source;

    public SourceWrapper(DataSource source) {
        this.source = source;
    }
}
