package common;

/**
 * The shared store that CallbackDispatcher kind 5 carries as its target. Nothing reads it back.
 */
public final class CommonStore {
}
