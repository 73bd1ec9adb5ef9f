package dispatch;

/**
 * Where task payloads come from; a TaskDispatcher is the kind that can also dispatch them.
 */
public interface TaskSource {
}
