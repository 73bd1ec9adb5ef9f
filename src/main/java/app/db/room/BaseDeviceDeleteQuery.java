/*
 * Supplies two shared base_device delete statements: kind 0 removes the row whose address is bound
 * to its single placeholder, and any other kind clears the whole table.
 */
package app.db.room;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class BaseDeviceDeleteQuery extends SharedSQLiteStatement {
    public final int kind;

    public BaseDeviceDeleteQuery(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM base_device WHERE address = ?";
            default:
                return "DELETE FROM base_device";
        }
    }
}
