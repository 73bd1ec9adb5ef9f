/*
 * Binds BaseDevice rows into Room statements that either delete a base_device row by address or
 * overwrite one in place, and the kind given at construction decides which. Room asks
 * createQuery() for the SQL, then calls bind() once per item. bind() casts the item and passes it
 * to bindEntity(), which fills the placeholders in the order the chosen statement lists them.
 */
package app.db.room;

import androidx.room.RoomDatabase;

import com.galvozo.devicemanager.db.BaseDevice;

import androidx.sqlite.db.SupportSQLiteStatement;

/** Delete ({@code kind} 0) or update adapter for {@code base_device}. */
public final class BaseDeviceDeleteOrUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    /**
     * Set once, so createQuery() and bindEntity() always agree on the statement in use; 0 means
     * delete and any other value means update.
     */
    public final int kind;

    public BaseDeviceDeleteOrUpdateAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `base_device` WHERE `address` = ?";
            default:
                return "UPDATE OR REPLACE `base_device` SET `address` = ?,`name` = ?,`random` = ? WHERE `address` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        // Both branches do the same thing, because the kind check that matters happens inside
        // bindEntity().
        switch (this.kind) {
            case 0:
                bindEntity(statement, (BaseDevice) item);
                return;
            default:
                bindEntity(statement, (BaseDevice) item);
                return;
        }
    }

    public final void bindEntity(SupportSQLiteStatement statement, BaseDevice entity) {
        switch (this.kind) {
            case 0:
                if (entity.getAddress() == null) {
                    statement.bindNull(1);
                    return;
                } else {
                    statement.bindString(1, entity.getAddress());
                    return;
                }
            default:
                // Placeholders 1 to 3 are the SET values and 4 is the WHERE key, so the address is
                // bound twice and the row is found by the address the entity holds now.
                if (entity.getAddress() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getAddress());
                }
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                if (entity.getRandom() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindBlob(3, entity.getRandom());
                }
                if (entity.getAddress() == null) {
                    statement.bindNull(4);
                    return;
                } else {
                    statement.bindString(4, entity.getAddress());
                    return;
                }
        }
    }
}
