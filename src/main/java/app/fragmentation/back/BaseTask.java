package app.fragmentation.back;

import androidx.fragment.app.u0_2;
import androidx.fragment.app.v0_2;

/**
 * 持有 Fragment 事务的任务
 */

public abstract class BaseTask {
    public u0_2 fragmentTransaction;
    public int type = 0;

    public long timestamp = 0;

    public abstract void run();

    /**
     * Tasks built from a transaction get type 1. The int-only constructor leaves the transaction
     * null.
     */
    public BaseTask(v0_2 fragmentTransaction) {
        this(1);
        this.fragmentTransaction = fragmentTransaction;
    }

    public BaseTask(int type) {
        this.type = type;
    }
}
