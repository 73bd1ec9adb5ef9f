/*
 * Supplies the SQL and the create and open hooks that Room's open helper calls, for one of two
 * schemas fixed at construction by kind. createAllTables and dropAllTables run the SQL for the
 * chosen pair of tables. onCreate forwards to the builder's callbacks, and onOpen hands the opened
 * SupportSQLiteDatabase to the RoomDatabase; both reach RoomDatabase members by reflection. The
 * version given to the super constructor and each switch must agree on kind: 2 means version 2 and
 * the app tables, and any other value means version 1 and the module tables.
 */
package com.galvozo.devicemanager;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Room open-helper delegate; kind picks the database: 2 the app's database (device_info, eq_info;
 * schema version 2), any other kind the module's ABBlockDb (base_device, block_record; version 1).
 */
public final class RoomSchemaDelegate extends RoomOpenHelper.Delegate {
    public final RoomDatabase database;
    public final int kind;

    public RoomSchemaDelegate(RoomDatabase database, int kind) {
        // Kind 2 gives version 2; every other kind, such as 0 or 5, gives 1, which matches the
        // default branches below.
        super(kind == 2 ? 2 : 1);
        this.database = database;
        this.kind = kind;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS leaves a table that is already there untouched, so running this again on
        // an existing file raises no error.
        switch (kind) {
            case 2:
                db.execSQL("CREATE TABLE IF NOT EXISTS `device_info` (`mac` TEXT NOT NULL, `ble_mac` TEXT, `product_id` INTEGER NOT NULL, `device_name` TEXT, `location` TEXT, `longitude` TEXT, `latitude` TEXT, `last_record_time` INTEGER NOT NULL, PRIMARY KEY(`mac`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `eq_info` (`device_tag` TEXT NOT NULL, `name` TEXT, `is_custom` INTEGER NOT NULL, `custom_index` INTEGER NOT NULL, `freq` TEXT, `gain` TEXT, PRIMARY KEY(`device_tag`, `custom_index`))");
                return;
            default:
                // Any kind other than 2 lands here. address is the primary key, so each address
                // holds at most one random.
                db.execSQL("CREATE TABLE IF NOT EXISTS `base_device` (`address` TEXT NOT NULL, `name` TEXT, `random` BLOB, PRIMARY KEY(`address`))");
                // Keyed by address as well, so an address carries a single block time at a time.
                db.execSQL("CREATE TABLE IF NOT EXISTS `block_record` (`address` TEXT NOT NULL, `block_time` INTEGER NOT NULL, PRIMARY KEY(`address`))");
        }
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Must drop the same tables its createAllTables branch made, or a destructive migration
        // would leave stale tables behind.
        switch (kind) {
            case 2:
                db.execSQL("DROP TABLE IF EXISTS `device_info`");
                db.execSQL("DROP TABLE IF EXISTS `eq_info`");
                return;
            default:
                db.execSQL("DROP TABLE IF EXISTS `base_device`");
                db.execSQL("DROP TABLE IF EXISTS `block_record`");
        }
    }

    /** Tells the callbacks added to the database builder that the tables were created. */
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        try {
            // getDeclaredField looks only at RoomDatabase itself and not at a subclass, so the
            // name must match the library's field; if it is absent, the NoSuchFieldException is
            // wrapped below.
            Field field = RoomDatabase.class.getDeclaredField("mCallbacks");
            field.setAccessible(true);
            List<?> callbacks = (List<?>) field.get(database);
            // When the builder got no callbacks, the list may be null, and nothing is notified.
            if (callbacks != null) {
                for (Object callback : callbacks) {
                    ((RoomDatabase.Callback) callback).onCreate(db);
                }
            }
        } catch (ReflectiveOperationException e) {
            // Any reflective failure aborts creation and names the concrete class, for example
            // "Cannot create ABBlockDb".
            throw new IllegalStateException("Cannot create " + database.getClass().getSimpleName(), e);
        }
    }

    /**
     * As generated code does: the open database becomes the RoomDatabase's and its invalidation
     * tracker starts. Both members are protected in RoomDatabase, hence the reflection.
     */
    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        try {
            Field field = RoomDatabase.class.getDeclaredField("mDatabase");
            field.setAccessible(true);
            // The field is set before the tracker starts on the same database object.
            field.set(database, db);
            Method init = RoomDatabase.class.getDeclaredMethod("internalInitInvalidationTracker", SupportSQLiteDatabase.class);
            init.setAccessible(true);
            // Method.invoke wraps a throw from the target in InvocationTargetException, a
            // ReflectiveOperationException, so such a failure also ends in the
            // IllegalStateException below.
            init.invoke(database, db);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot open " + database.getClass().getSimpleName(), e);
        }
    }
}
