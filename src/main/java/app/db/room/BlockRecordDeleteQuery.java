/*
 * Supplies shared block_record statements: kind 0 deletes one address, kind 1 clears the table,
 * and any other kind sets block_time for one address, with the time in placeholder 1 and the
 * address in placeholder 2.
 */
package app.db.room;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class BlockRecordDeleteQuery extends SharedSQLiteStatement {
    public final int kind;

    public BlockRecordDeleteQuery(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM block_record WHERE address = ?";
            case 1:
                return "DELETE FROM block_record";
            default:
                return "UPDATE block_record SET block_time = ? WHERE address = ?";
        }
    }
}
