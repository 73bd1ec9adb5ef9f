package tasks;

import com.google.android.gms.tasks.OnCompleteListener;

/**
 * A completion listener, read and cleared under lock.
 */
public class CompletionListenerHolder {
    public final Object lock = new Object();
    public OnCompleteListener listener;
}
