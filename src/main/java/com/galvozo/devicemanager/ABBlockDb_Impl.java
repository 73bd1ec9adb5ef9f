/*
 * Room's implementation of ABBlockDb. It builds the SQLite open helper from Room's configuration,
 * registers the base_device and block_record tables for change tracking, empties both tables
 * together, and creates each DAO lazily, once per database instance, so every caller shares it.
 */
package com.galvozo.devicemanager;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galvozo.devicemanager.db.BaseDeviceDao;
import com.galvozo.devicemanager.db.BaseDeviceDao_Impl;
import com.galvozo.devicemanager.db.BlockRecordDao;
import com.galvozo.devicemanager.db.BlockRecordDao_Impl;

/** Room implementation of ABBlockDb (what Room's compiler would generate; found by name). */
public final class ABBlockDb_Impl extends ABBlockDb {
    /**
     * Volatile so that the unlocked null check in the getters sees a fully built DAO published by
     * another thread.
     */
    public volatile BaseDeviceDao_Impl baseDeviceDaoInstance;
    public volatile BlockRecordDao_Impl blockRecordDaoInstance;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomSchemaDelegate with version 1 creates and checks the schema; the two strings are the
        // identity hashes Room compares with those stored in the file.
        RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new RoomSchemaDelegate(this, 1), "b3c1f0a6e2d94c7a8e5f1d2c3b4a5968", "7d2e4c1a9b8f3e6d5c4b3a2918f7e6d5");
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "base_device", "block_record");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, since the deletes and VACUUM below block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes commit together or not at all.
            super.beginTransaction();
            db.execSQL("DELETE FROM `base_device`");
            db.execSQL("DELETE FROM `block_record`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after endTransaction so the checkpoint and VACUUM see committed data; SQLite
            // refuses VACUUM inside a transaction, hence the check.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public BaseDeviceDao baseDeviceDao() {
        if (baseDeviceDaoInstance != null) {
            return baseDeviceDaoInstance;
        }
        // Double-checked locking: a second check under the lock keeps two threads from each
        // building a DAO.
        synchronized (this) {
            if (baseDeviceDaoInstance == null) {
                baseDeviceDaoInstance = new BaseDeviceDao_Impl(this);
            }
            return baseDeviceDaoInstance;
        }
    }

    @Override
    public BlockRecordDao blockRecordDao() {
        if (blockRecordDaoInstance != null) {
            return blockRecordDaoInstance;
        }
        synchronized (this) {
            if (blockRecordDaoInstance == null) {
                blockRecordDaoInstance = new BlockRecordDao_Impl(this);
            }
            return blockRecordDaoInstance;
        }
    }
}
