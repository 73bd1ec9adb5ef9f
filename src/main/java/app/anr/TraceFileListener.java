package app.anr;

/**
 * Told of each written file under the watched folder whose name marks it as an ANR trace.
 */
public interface TraceFileListener {
    void onTraceFile(String path);
}
