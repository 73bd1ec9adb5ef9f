/*
 * Runs the given query against the DAO's database and turns each returned row into a BaseDevice,
 * returning them all as a list. It looks up the column indexes by name once, then reads every row
 * with them, and it closes the cursor on both the normal and the failure path.
 */
package app.db.room;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.galvozo.devicemanager.db.BaseDevice;
import com.galvozo.devicemanager.db.BaseDeviceDao_Impl;


import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class BaseDeviceListLoader implements Callable {
    public final BaseDeviceDao_Impl dao;
    public final RoomSQLiteQuery query;

    public BaseDeviceListLoader(BaseDeviceDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        try {
            // A missing column throws here, before any row is read.
            int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int randomIndex = CursorUtil.getColumnIndexOrThrow(cursor, "random");
            // getCount() only sizes the list up front; an empty result gives an empty list, not
            // null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each column is checked with isNull first, so an SQL NULL becomes a Java null in
                // the entity.
                String address = cursor.isNull(addressIndex) ? null : cursor.getString(addressIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                byte[] random = cursor.isNull(randomIndex) ? null : cursor.getBlob(randomIndex);
                arrayList.add(new BaseDevice(address, name, random));
            }
            cursor.close();
            return arrayList;
        } catch (Throwable error) {
            cursor.close();
            throw error;
        }
    }

    // Releases the query once this loader is collected.
    @Override
    public final void finalize() {
        this.query.release();
    }
}
