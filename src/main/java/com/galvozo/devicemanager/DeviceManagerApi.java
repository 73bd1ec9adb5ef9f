package com.galvozo.devicemanager;

import android.content.Context;

import androidx.room.Room;

/**
 * Entry of the device-manager module: keeps the application context and opens the module's
 * database on first use.
 */
public final class DeviceManagerApi {
    public static Context context;
    public static volatile ABBlockDb blockDb;

    public DeviceManagerApi(Context context) {
        DeviceManagerApi.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ABBlockDb getBlockDb() {
        if (blockDb == null) {
            synchronized (DeviceManagerApi.class) {
                if (blockDb == null) {
                    blockDb = Room.databaseBuilder(context, ABBlockDb.class, ABBlockDb.NAME).build();
                }
            }
        }
        return blockDb;
    }
}
