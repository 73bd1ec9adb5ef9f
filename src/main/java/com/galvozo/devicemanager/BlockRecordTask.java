/*
 * Runs one block-record database write off the caller's thread. Action 0 updates the stored block
 * time for an address, and any other action inserts a new record built from the address and
 * timestamp.
 */
package com.galvozo.devicemanager;

import com.galvozo.devicemanager.db.BlockRecord;

public final class BlockRecordTask implements Runnable {
    public final int action;
    public final ABBlockDb blockDb;
    public final String address;
    public final long timestamp;

    public BlockRecordTask(ABBlockDb db, String address, long timestamp, int action) {
        this.action = action;
        this.blockDb = db;
        this.address = address;
        this.timestamp = timestamp;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 selects an update; every other value, negatives included, falls through to an
        // insert.
        switch (this.action) {
            case 0:
                this.blockDb.blockRecordDao().updateBlockTime(this.address, this.timestamp);
                return;
            default:
                this.blockDb.blockRecordDao().insertBlockRecord(new BlockRecord(this.address, this.timestamp));
                return;
        }
    }
}
