package app.device3;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selviro.melody.database.entity.DeviceInfoEntity;
import com.selviro.melody.database.entity.EqInfoEntity;

public final class DeleteEntityAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    /**
     * kind 0 deletes from device_info by mac, and any other value deletes from eq_info by
     * device_tag and custom_index.
     */
    public DeleteEntityAdapter(Object owner, RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM `device_info` WHERE `mac` = ?";
            default:
                return "DELETE FROM `eq_info` WHERE `device_tag` = ? AND `custom_index` = ?";
        }
    }

    /**
     * Bind positions must match the placeholders in createQuery(). A null key binds NULL, and since "= NULL"
     * is never true in SQL, that delete removes no rows.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object entityObject) {
        switch (kind) {
            case 0:
                DeviceInfoEntity device = (DeviceInfoEntity) entityObject;
                if (device.mac == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, device.mac);
                }
                break;
            default:
                // The entity's name field holds the device_tag value, and selectedIndex holds
                // custom_index.
                EqInfoEntity entity = (EqInfoEntity) entityObject;
                if (entity.name == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.name);
                }
                statement.bindLong(2, entity.selectedIndex);
                break;
        }
    }

    public final int kind;
    public final Object owner;
}
