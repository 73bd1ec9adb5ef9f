/*
 * Reads and writes device_info rows through Room. insert and delete each hand one entity to an
 * adapter inside a transaction that commits only if the adapter returns normally. getAll runs a
 * plain SELECT and maps every row by hand into a new DeviceInfoEntity. All three run on the
 * calling thread and first assert they are not inside a suspending transaction.
 */
package app.device3;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.selviro.melody.database.entity.DeviceInfoEntity;

import java.util.ArrayList;
import java.util.List;

import app.db.room.MultiEntityInsertAdapter;

/**
 * DAO of the device_info table (the known earbuds). Columns and entity fields: mac=mac,
 * ble_mac=name, product_id=type, device_name=version, location=model, longitude=firmware,
 * latitude=serial, last_record_time=timestamp.
 */
public final class TaggedHolder {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertAdapter;
    public final EntityDeletionOrUpdateAdapter deleteAdapter;

    /**
     * Both adapters are built once here and reused for every call; each is given this DAO and the
     * same database.
     */
    public TaggedHolder(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new MultiEntityInsertAdapter(this, database, 2);
        this.deleteAdapter = new DeleteEntityAdapter(this, database, 0);
    }

    /** Inserts the record, replacing the row with the same mac. */
    public final void insert(DeviceInfoEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(entity);
            // Marking success before endTransaction commits the write; if the adapter throws,
            // endTransaction runs without it and the write is rolled back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Deletes the row of the entity's mac. */
    public final void delete(DeviceInfoEntity entity) {
        database.assertNotSuspendingTransaction();
        // Same commit-or-roll-back pattern as insert.
        database.beginTransaction();
        try {
            deleteAdapter.handle(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public final List<DeviceInfoEntity> getAll() {
        // The query has no bind arguments, hence 0; the query object comes from a pool and is
        // released in the finally block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM device_info", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Indexes are looked up by name once, before the loop, and a missing column throws
            // instead of reading the wrong field.
            int macIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mac");
            int bleMacIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ble_mac");
            int productIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "product_id");
            int deviceNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_name");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_record_time");
            // Sized by the row count so the list does not grow while filling; an empty table
            // yields an empty list, not null.
            List<DeviceInfoEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                DeviceInfoEntity entity = new DeviceInfoEntity();
                // Text columns keep SQL NULL as null; product_id and last_record_time are read as
                // numbers without a null check.
                entity.mac = cursor.isNull(macIndex) ? null : cursor.getString(macIndex);
                entity.name = cursor.isNull(bleMacIndex) ? null : cursor.getString(bleMacIndex);
                entity.type = cursor.getInt(productIdIndex);
                entity.version = cursor.isNull(deviceNameIndex) ? null : cursor.getString(deviceNameIndex);
                entity.model = cursor.isNull(locationIndex) ? null : cursor.getString(locationIndex);
                entity.firmware = cursor.isNull(longitudeIndex) ? null : cursor.getString(longitudeIndex);
                entity.serial = cursor.isNull(latitudeIndex) ? null : cursor.getString(latitudeIndex);
                entity.timestamp = cursor.getLong(timeIndex);
                result.add(entity);
            }
            return result;
        } finally {
            // Closing the cursor and releasing the query run even when a column lookup throws.
            cursor.close();
            query.release();
        }
    }
}
