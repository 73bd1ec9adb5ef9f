// Stand-in for FastBle's com.clj.fastble.callback.BleBaseCallback: the base of the operation
// callbacks, remembering the key of the operation it belongs to.
package com.clj.fastble.callback;

public abstract class BleBaseCallback {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
