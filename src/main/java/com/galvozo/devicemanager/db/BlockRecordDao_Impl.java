/*
 * Implements the block_record DAO on a RoomDatabase. Inserts go through an adapter in one
 * transaction. Update and delete take a statement from their holder, bind the arguments, run it
 * inside a transaction and then hand it back. getBlockRecord reads at most one row through a
 * cursor. Each method asserts that it is not inside a suspending transaction.
 */
package com.galvozo.devicemanager.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.room.BlockRecordDeleteQuery;
import app.db.room.MultiEntityInsertAdapter;

/** block_record DAO over the Room adapters in app.db.room. */
public final class BlockRecordDao_Impl implements BlockRecordDao {
    public final RoomDatabase database;
    public final MultiEntityInsertAdapter insertionAdapter;
    public final BlockRecordDeleteQuery deleteQuery;
    public final BlockRecordDeleteQuery updateTimeQuery;

    public BlockRecordDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new MultiEntityInsertAdapter(this, database, 1);
        // Both holders are of the same class and differ only by the number passed: 0 for
        // deleteQuery and 2 for updateTimeQuery.
        this.deleteQuery = new BlockRecordDeleteQuery(database, 0);
        this.updateTimeQuery = new BlockRecordDeleteQuery(database, 2);
    }

    @Override
    public void insertBlockRecord(BlockRecord record) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateBlockTime(String address, long blockTime) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = updateTimeQuery.acquire();
        // The time is bound to argument 1 and the address to argument 2, so the statement's
        // placeholders must come in that order.
        statement.bindLong(1, blockTime);
        statement.bindString(2, address);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Because this sits in finally after endTransaction, the statement goes back to its
            // holder even when executing it throws.
            updateTimeQuery.release(statement);
        }
    }

    @Override
    public void deleteBlockRecord(String address) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteQuery.acquire();
        statement.bindString(1, address);
        database.beginTransaction();
        try {
            // The count of affected rows is ignored, so deleting an address that has no row is not
            // an error.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteQuery.release(statement);
        }
    }

    @Override
    public BlockRecord getBlockRecord(String address) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM block_record WHERE address = ? LIMIT 1", 1);
        query.bindString(1, address);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false);
        try {
            // An address without a row gives null, not an exception.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Throws if the cursor lacks either column, so a schema mismatch fails loudly instead
            // of reading a wrong column.
            int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "block_time");
            return new BlockRecord(cursor.isNull(addressIndex) ? null : cursor.getString(addressIndex), cursor.getLong(timeIndex));
        } finally {
            // The cursor is closed before the query is released back to Room's shared query pool.
            cursor.close();
            query.release();
        }
    }
}
