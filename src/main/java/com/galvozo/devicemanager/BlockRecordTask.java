package com.galvozo.devicemanager;

import com.galvozo.devicemanager.db.BlockRecord;

/**
 * Runs one block-record database write, chosen by action, so the caller can hand it to another
 * thread.
 */
public final class BlockRecordTask implements Runnable {
    public final int action;
    public final ABBlockDb blockDb;
    public final String address;
    public final long timestamp;

    public BlockRecordTask(ABBlockDb db, String address, long j, int i) {
        this.action = i;
        this.blockDb = db;
        this.address = address;
        this.timestamp = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only action 0 updates an existing record's block time; every other value inserts a new
        // record.
        switch (this.action) {
            case 0:
                ABBlockDb db = this.blockDb;
                long j = this.timestamp;
                String str = this.address;
                db.blockRecordDao().updateBlockTime(str, j);
                return;
            default:
                ABBlockDb db2 = this.blockDb;
                long j2 = this.timestamp;
                String str2 = this.address;
                db2.blockRecordDao().insertBlockRecord(new BlockRecord(str2, j2));
                return;
        }
    }
}
