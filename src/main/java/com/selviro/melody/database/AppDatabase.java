/*
 * Room database with two abstract data-access getters, implemented by AppDatabase_Impl.
 */
package com.selviro.melody.database;

import androidx.room.RoomDatabase;

import app.device3.TaggedHolder;
import app.device3.DeviceEqController;

public abstract class AppDatabase extends RoomDatabase {
    public abstract TaggedHolder deviceInfoDao();
    public abstract DeviceEqController eqInfoDao();
}
