package app.db.room;

import androidx.room.RoomDatabase;

import com.galvozo.devicemanager.db.BaseDevice;
import com.galvozo.devicemanager.db.BlockRecord;
import com.selviro.melody.database.entity.DeviceInfoEntity;
import com.selviro.melody.database.entity.EqInfoEntity;

import converter.EqTypeConverters;
import androidx.sqlite.db.SupportSQLiteStatement;

/** Insert-or-replace adapter shared by several tables; {@code kind} selects the table. */
public final class MultiEntityInsertAdapter extends androidx.room.EntityInsertionAdapter {
    /**
     * kind selects the table: 0 is base_device, 1 is block_record, 2 is device_info, and any other
     * value is eq_info. Both createQuery() and bind() switch on it, so their cases must stay in step.
     */
    public final int kind;
    public final Object source;

    public MultiEntityInsertAdapter(Object source, RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
        this.source = source;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Any kind other than 0 to 2 falls through to the eq_info statement. bind() uses the same
        // fallback, so the SQL and the item cast always agree.
        switch (this.kind) {
            case 0:
                return "INSERT OR REPLACE INTO `base_device` (`address`,`name`,`random`) VALUES (?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `block_record` (`address`,`block_time`) VALUES (?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `device_info` (`mac`,`ble_mac`,`product_id`,`device_name`,`location`,`longitude`,`latitude`,`last_record_time`) VALUES (?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `eq_info` (`device_tag`,`name`,`is_custom`,`custom_index`,`freq`,`gain`) VALUES (?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        // Placeholders are 1-based and are bound in the order createQuery() lists the columns. Reordering
        // columns in one method without the other stores values in the wrong columns.
        switch (this.kind) {
            case 0:
                BaseDevice baseDevice = (BaseDevice) item;
                // Each nullable reference field is bound as SQL NULL explicitly instead of passing
                // null to bindString.
                if (baseDevice.getAddress() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, baseDevice.getAddress());
                }
                if (baseDevice.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, baseDevice.getName());
                }
                if (baseDevice.getRandom() == null) {
                    statement.bindNull(3);
                    return;
                } else {
                    statement.bindBlob(3, baseDevice.getRandom());
                    return;
                }
            case 1:
                BlockRecord blockRecord = (BlockRecord) item;
                if (blockRecord.getAddress() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, blockRecord.getAddress());
                }
                // block_time is bound with no null check.
                statement.bindLong(2, blockRecord.getBlockTime());
                return;
            case 2:
                DeviceInfoEntity deviceInfoEntity = (DeviceInfoEntity) item;
                // The entity keeps the columns in order under other names: name holds ble_mac,
                // type product_id, version device_name, model location, firmware longitude,
                // serial latitude, timestamp last_record_time.
                String mac = deviceInfoEntity.mac;
                if (mac == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, mac);
                }
                String bleMac = deviceInfoEntity.name;
                if (bleMac == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, bleMac);
                }
                // productId and lastRecordTime are bound as integers with no null check.
                statement.bindLong(3, deviceInfoEntity.type);
                String deviceName = deviceInfoEntity.version;
                if (deviceName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, deviceName);
                }
                String location = deviceInfoEntity.model;
                if (location == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, location);
                }
                String longitude = deviceInfoEntity.firmware;
                if (longitude == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, longitude);
                }
                String latitude = deviceInfoEntity.serial;
                if (latitude == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, latitude);
                }
                statement.bindLong(8, deviceInfoEntity.timestamp);
                return;
            default:
                // The cast throws ClassCastException if item is not the entity type for this kind.
                EqInfoEntity eqInfoEntity = (EqInfoEntity) item;
                // Here too the columns sit in order under other names: name holds device_tag,
                // description name, enabled is_custom, selectedIndex custom_index, bands freq,
                // presets gain.
                String deviceTag = eqInfoEntity.name;
                if (deviceTag == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, deviceTag);
                }
                String name = eqInfoEntity.description;
                if (name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, name);
                }
                // The boolean is stored as integer 1 or 0.
                statement.bindLong(3, eqInfoEntity.enabled ? 1L : 0L);
                statement.bindLong(4, eqInfoEntity.selectedIndex);
                // freq and gain are stored as text produced by EqTypeConverters. A null result
                // becomes NULL.
                String freqText = EqTypeConverters.freqToString(eqInfoEntity.bands);
                if (freqText == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, freqText);
                }
                String gainText = EqTypeConverters.gainToString(eqInfoEntity.presets);
                if (gainText == null) {
                    statement.bindNull(6);
                    return;
                } else {
                    statement.bindString(6, gainText);
                    return;
                }
        }
    }
}
