/*
 * Implements the base_device DAO on a RoomDatabase. Inserts go through an adapter built with mode
 * 0 inside one transaction. Lookups bind the address into a one-row query and return the first row
 * the list loader yields.
 */
package com.galvozo.devicemanager.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.db.room.BaseDeviceListLoader;
import app.db.room.MultiEntityInsertAdapter;

import java.util.List;

/** base_device DAO over the Room adapters in app.db.room. */
public final class BaseDeviceDao_Impl implements BaseDeviceDao {
    public final RoomDatabase database;
    public final MultiEntityInsertAdapter insertionAdapter;

    public BaseDeviceDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new MultiEntityInsertAdapter(this, database, 0);
    }

    @Override
    public void insertBaseDevice(BaseDevice device) {
        // Fails when called inside a suspending transaction. The begin/end pair below commits only
        // if setTransactionSuccessful is reached.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(device);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public BaseDevice getBaseDevice(String address) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM base_device WHERE address = ? LIMIT 1", 1);
        query.bindString(1, address);
        // The loader releases the query when it is collected.
        List rows = (List) new BaseDeviceListLoader(this, query).call();
        // An address with no row gives an empty list and so null.
        return rows.isEmpty() ? null : (BaseDevice) rows.get(0);
    }
}
