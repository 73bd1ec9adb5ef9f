package app.db.room;

import androidx.room.y_2;

import query.SharedQuery;

public final class BlockRecordDeleteQuery extends SharedQuery {
    public final int kind;

    public BlockRecordDeleteQuery(y_2 database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override // query.SharedQuery
    public final String createQuery() {
        // 0 deletes one address and 1 clears the table. Any other value updates block_time: the
        // time binds to placeholder 1 and the address to placeholder 2.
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
