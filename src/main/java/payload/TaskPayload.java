package payload;

/**
 * What a TaskDispatcher hands on; it carries no members of its own.
 */
public interface TaskPayload {
}
