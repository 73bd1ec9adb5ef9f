/*
 * Room database implementation for the device_info and eq_info tables. It gives Room an
 * invalidation tracker over both tables and an open helper built from the configuration. It
 * creates each data-access object lazily on first request, at most once per database.
 * clearAllTables empties both tables, and no auto-migrations or type converters are declared.
 */
package com.selviro.melody.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.device3.TaggedHolder;
import app.device3.DeviceEqController;

public final class AppDatabase_Impl extends AppDatabase {
    public volatile TaggedHolder deviceInfoDaoInstance;

    public volatile DeviceEqController eqInfoDaoInstance;

    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        // With no shadow tables or views, only writes to these two table names are observed.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "device_info","eq_info");
    }

    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new com.galvozo.devicemanager.RoomSchemaDelegate(this, 2), "fae408b3d20fa7c625932c46eb4cbeb1", "8f62f19151c072683ab5fbb9170cde75");
        Context context = configuration.context;
        SupportSQLiteOpenHelper.Configuration openHelperConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(openHelperConfig);
    }

    /**
     * Empties both tables in one transaction, then checkpoints the log and compacts the file.
     */
    @Override
    public void clearAllTables() {
        // Room throws here on the main thread unless the configuration allows main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            database.execSQL("DELETE FROM `device_info`");
            database.execSQL("DELETE FROM `eq_info`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs after the transaction ends, so the write-ahead log holding the deletes is
            // copied into the main file before compaction; the cursor is closed at once.
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so compaction is skipped while an
            // enclosing transaction is still open.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    public List getAutoMigrations(Map autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    public Map getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Both data-access classes are listed with empty lists, meaning neither needs a type
        // converter.
        typeConvertersMap.put(TaggedHolder.class, Collections.emptyList());
        typeConvertersMap.put(DeviceEqController.class, Collections.emptyList());
        return typeConvertersMap;
    }

    public TaggedHolder deviceInfoDao() {
        if (this.deviceInfoDaoInstance != null) {
            return this.deviceInfoDaoInstance;
        }
        // Double-checked locking on the volatile field: the second check under the lock stops two
        // racing threads from each building a TaggedHolder.
        synchronized(this){
            if (this.deviceInfoDaoInstance == null) {
                deviceInfoDaoInstance = new TaggedHolder(this);
            }
            return this.deviceInfoDaoInstance;
        }
    }

    public DeviceEqController eqInfoDao() {
        if (this.eqInfoDaoInstance != null) {
            return this.eqInfoDaoInstance;
        }
        synchronized(this) {
            if (this.eqInfoDaoInstance == null) {
                this.eqInfoDaoInstance = new DeviceEqController(this);
            }
            return this.eqInfoDaoInstance;
        }
    }
}
