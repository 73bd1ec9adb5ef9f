package com.galvozo.devicemanager;

import androidx.room.RoomDatabase;

import com.galvozo.devicemanager.db.BaseDeviceDao;
import com.galvozo.devicemanager.db.BlockRecordDao;

/** The module's own database: base_device (auth randoms) and block_record (refused addresses). */
public abstract class ABBlockDb extends RoomDatabase {
    public static final String NAME = "ab_device.db";

    public abstract BaseDeviceDao baseDeviceDao();

    public abstract BlockRecordDao blockRecordDao();
}
