/*
 * Abstract task that holds a FragmentManager, a type code and a timestamp, with run() left to
 * subclasses.
 */
package app.fragmentation.back;

import androidx.fragment.app.FragmentManager;

/**
 * 持有 Fragment 事务的任务
 */

public abstract class BaseTask {
    public FragmentManager fragmentTransaction;
    public int type = 0;

    public long timestamp = 0;

    public abstract void run();

    public BaseTask(FragmentManager fragmentTransaction) {
        // Delegates with type 1, so tasks built from a FragmentManager get type 1.
        this(1);
        this.fragmentTransaction = fragmentTransaction;
    }

    public BaseTask(int type) {
        this.type = type;
    }
}
