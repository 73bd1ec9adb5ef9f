package connection;

/**
 * A unit of work queued on a managed connection; it carries no members of its own.
 */
public interface ConnectionTask {
}
