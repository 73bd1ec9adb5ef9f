/*
 * Binds BlockRecord rows into Room statements that delete a block_record row by address (kind 0)
 * or overwrite its address and block_time in place (any other kind). Room takes the SQL from
 * createQuery() and then calls bind() for each item. bind() casts the item and passes it to
 * bindEntity(), which fills the placeholders in statement order.
 */
package app.db.room;

import androidx.room.RoomDatabase;

import com.galvozo.devicemanager.db.BlockRecord;

import androidx.sqlite.db.SupportSQLiteStatement;

/** Delete ({@code kind} 0) or update adapter for {@code block_record}. */
public final class BlockRecordDeleteOrUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    /**
     * Fixed for the adapter's life, so the SQL text and the placeholder layout bound in
     * bindEntity() never disagree.
     */
    public final int kind;

    public BlockRecordDeleteOrUpdateAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `block_record` WHERE `address` = ?";
            default:
                return "UPDATE OR REPLACE `block_record` SET `address` = ?,`block_time` = ? WHERE `address` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        switch (this.kind) {
            case 0:
                bindEntity(statement, (BlockRecord) item);
                return;
            default:
                bindEntity(statement, (BlockRecord) item);
                return;
        }
    }

    public final void bindEntity(SupportSQLiteStatement statement, BlockRecord entity) {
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
                if (entity.getAddress() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getAddress());
                }
                // block_time is bound with no null branch, unlike the address around it.
                statement.bindLong(2, entity.getBlockTime());
                // Placeholder 3 is the WHERE key, so the row is matched on the same address that
                // placeholder 1 writes.
                if (entity.getAddress() == null) {
                    statement.bindNull(3);
                    return;
                } else {
                    statement.bindString(3, entity.getAddress());
                    return;
                }
        }
    }
}
