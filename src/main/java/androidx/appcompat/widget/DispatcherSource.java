package androidx.appcompat.widget;

import app.callback.CallbackDispatcher;

import source.DataSource;

/**
 * The target of a kind-3 CallbackDispatcher: the dispatcher it was made from, its data source and
 * a counter that StatusListener kind 3 resets.
 */
public final class DispatcherSource {
    public final CallbackDispatcher dispatcher;
    public final DataSource source;
    public int count;

    public DispatcherSource(CallbackDispatcher dispatcher, DataSource source) {
        this.dispatcher = dispatcher;
        this.source = source;
    }
}
