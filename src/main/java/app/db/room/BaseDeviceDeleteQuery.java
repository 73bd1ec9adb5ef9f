package app.db.room;

import androidx.room.y_2;

import query.SharedQuery;

public final class BaseDeviceDeleteQuery extends SharedQuery {
    public final int kind;

    public BaseDeviceDeleteQuery(y_2 database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override // query.SharedQuery
    public final String createQuery() {
        // kind 0 deletes one address and needs placeholder 1 bound. Any other value clears the
        // whole table and takes no parameters.
        switch (this.kind) {
            case 0:
                return "DELETE FROM base_device WHERE address = ?";
            default:
                return "DELETE FROM base_device";
        }
    }
}
