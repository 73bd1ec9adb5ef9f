/*
 * Serves several unrelated roles chosen by the kind that each constructor sets. The untyped slots
 * first, second and third hold different objects for each kind, and every method casts them to
 * what its kind stored, so calling a method meant for another kind can fail on those casts. For
 * kind 0 it accesses eq_info in Room: saveEqInfo inserts through the adapter in second and
 * findEqInfo reads one row, both on the database in first. For kind 4, observeLifecycle feeds
 * events to a LifecycleRegistry through a Handler. onSuccess and onFailure react to a connection
 * attempt, and toString formats kinds 2 and 12.
 */
package app.device3;

import android.bluetooth.BluetoothDevice;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ServiceLifecycleDispatcher;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.shared.MiscUtils;

import app.device.BleOtaManager;
import app.device.DeviceManager;
import app.device.DeviceRegistry;
import app.device.ScanListener;

import com.google.android.gms.common.api.Api;
import com.google.gson.internal.ObjectConstructor;
import com.jieli.bluetooth.impl.rcsp.RCSPController;
import com.selviro.melody.database.entity.EqInfoEntity;

import n1.ListWrapper;
import app.bluetooth.device.PendingCallback;

import app.listener.DeviceScanActions;

import upgrade.ErrorType;

import p.EqBands;
import p.Pair;
import r1.Entry;
import u2.AppHelper;

import app.keymap.mapping.DeviceRecord;

import y5.EqParser;

import app.db.room.MultiEntityInsertAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeviceEqController implements ObjectConstructor, PendingCallback {
    /**
     * Fixed per constructor: most constructors set it directly, and the four-argument one takes it
     * from its caller; only 2, 12 and 13 change behavior in the switch statements.
     */
    public final int kind;
    public Object first;
    public Object second;
    public Object third;

    /**
     * Builds an upgrade-failure record of kind 12 with RECONNECTION_ERROR as the status and no
     * error or gaia status, so toString prints error=null and gaiaStatus=null.
     */
    public DeviceEqController(int i) {
        ErrorType statusType = ErrorType.RECONNECTION_ERROR;
        this.kind = 12;
        this.first = statusType;
        this.second = null;
        this.third = null;
    }

    @Override
    public final void onSuccess() {
        // Kind 13 only records the device's address as the current one.
        switch (kind) {
            case 13: {
                // Reading the field makes sure DeviceManager is initialized first.
                DeviceRegistry.instance.setCurrentAddress(((BluetoothDevice) first).getAddress());
                return;
            }
            default: {
                // Every kind other than 13 treats first as the DeviceRecord that just connected.
                DeviceRecord deviceRecord = (DeviceRecord) first;
                // Set before addDevice and saveDeviceAsync so both of them see the record as
                // connected; the scan actions in second are told to finish only after the save has
                // been started.
                deviceRecord.connected = true;
                // Reading the field makes sure DeviceManager is initialized first.
                DeviceRegistry.instance.addDevice(deviceRecord);
                DeviceManager.saveDeviceAsync((DeviceRecord) first);
                ((DeviceScanActions) second).forgetAndFinish();
                return;
            }
        }
    }

    @Override
    public final void onFailure() {
        // Kind 13 clears the connected flag of the DeviceRecord in second, while onSuccess reads a
        // BluetoothDevice from first for the same kind, so the four-argument constructor must get
        // the device as target and the record as callback.
        switch (kind) {
            case 13:
                ((DeviceRecord) second).connected = false;
                return;
            // Any other kind reports the failure through the DeviceScanActions in second before
            // logging.
            default:
                ((DeviceScanActions) second).showConnectFailure();
                Log.i("999888999", "onConnectFailed: ");
                return;
        }
    }

    /**
     * Runs the insert inside a transaction, and endTransaction in the finally block commits only
     * when setTransactionSuccessful was reached, so an exception from insert rolls the write back
     * and still ends the transaction.
     */
    public final void saveEqInfo(EqInfoEntity entity) {
        RoomDatabase db = (RoomDatabase) this.first;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((EntityInsertionAdapter) this.second).insert(entity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the eq_info row for this device tag and custom index, or null when no row matches;
     * only the first row of the cursor is read, and a null deviceTag binds NULL, which "=" never
     * matches.
     */
    public final EqInfoEntity findEqInfo(int customIndex, String deviceTag) {
        // Placeholder 1 is device_tag and 2 is custom_index; acquire takes a pooled query sized
        // for two arguments, which the finally block releases.
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM eq_info WHERE device_tag = ? and custom_index = ?", 2);
        EqInfoEntity result = null;
        if (deviceTag == null)
            sql.bindNull(1);
        else
            sql.bindString(1, deviceTag);
        sql.bindLong(2, customIndex);
        RoomDatabase db = (RoomDatabase) this.first;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, sql, false, null);
        try {
            // getColumnIndexOrThrow throws if any of these six columns is missing from the result.
            int deviceTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_tag");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int isCustomIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_custom");
            int customIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "custom_index");
            int freqIndex = CursorUtil.getColumnIndexOrThrow(cursor, "freq");
            int gainIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gain");
            if (cursor.moveToFirst()) {
                result = new EqInfoEntity();
                // Columns map to differently named fields: device_tag goes to name, name to
                // description, is_custom to enabled (nonzero is true) and custom_index to
                // selectedIndex. This matches DeleteEntityAdapter, which binds name and
                // selectedIndex as the eq_info key.
                String name = cursor.isNull(deviceTagIndex) ? null : cursor.getString(deviceTagIndex);
                result.name = name;
                String description = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                result.description = description;
                result.enabled = cursor.getInt(isCustomIndex) != 0;
                result.selectedIndex = cursor.getInt(customIndexIndex);
                // freq and gain hold text that EqParser turns into bands and presets; a NULL
                // column is passed on as null.
                String bandsJson = cursor.isNull(freqIndex) ? null : cursor.getString(freqIndex);
                result.bands = EqParser.parseBands(bandsJson);
                String gainJson = cursor.isNull(gainIndex) ? null : cursor.getString(gainIndex);
                result.presets = EqParser.parsePresets(gainJson);
            }
            return result;
        } finally {
            // Closes the cursor and returns the query to Room's pool even when reading throws.
            cursor.close();
            sql.release();
        }
    }

    /**
     * Sends the event to the LifecycleRegistry in first through the Handler in second, and keeps
     * the most recently posted runnable in third.
     */
    public final void observeLifecycle(Lifecycle.Event event) {
        ServiceLifecycleDispatcher.DispatchRunnable observer = (ServiceLifecycleDispatcher.DispatchRunnable) this.third;
        // Runs the previous runnable right away, so its event reaches the registry before the new
        // one even if the handler has not run it yet.
        if (observer != null) {
            observer.run();
        }
        ServiceLifecycleDispatcher.DispatchRunnable dispatchRunnable = new ServiceLifecycleDispatcher.DispatchRunnable((LifecycleRegistry) this.first, event);
        this.third = dispatchRunnable;
        Handler handler = (Handler) this.second;
        // postAtFrontOfQueue places the dispatch ahead of any messages already queued on the
        // handler's thread.
        handler.postAtFrontOfQueue(dispatchRunnable);
    }

    @Override
    public final String toString() {
        switch (kind) {
            // Kind 2 lists the nine entries of first's values, each followed by a space, then
            // appends first itself: values 1 to 9 give "[ 1 2 3 4 5 6 7 8 9 ] " plus first's own
            // text, and a null first gives "[ ] null".
            case 2: {
                String text = "[ ";
                EqBands bands = (EqBands) first;
                if (bands != null) {
                    for (int i = 0; i < 9; i++) {
                        text = MiscUtils.newBuilder(text).append(((EqBands) first).values[i]).append(" ").toString();
                    }
                }
                return text + "] " + ((EqBands) first);
            }
            // String.valueOf turns a null slot into the text null.
            case 12: {
                String upgradeStatus = String.valueOf((ErrorType) first);
                String error = String.valueOf(second);
                String gaiaStatus = String.valueOf(third);
                return "UpgradeFail{upgradeStatus=" + upgradeStatus + ", error=" + error + ", gaiaStatus=" + gaiaStatus + "}";
            }
            default:
                return super.toString();
        }
    }

    /**
     * The caller supplies the kind, and the three arguments go to third, first and second in that
     * order.
     */
    public DeviceEqController(ScanListener scanListener, Object target, Object callback, int kind) {
        this.kind = kind;
        this.third = scanListener;
        this.first = target;
        this.second = callback;
    }

    public DeviceEqController(Api.AbstractClientBuilder client, Api.ClientKey options) {
        this.kind = 9;
        this.third = "ClientTelemetry.API";
        this.first = client;
        this.second = options;
    }

    /**
     * first and second get one element per entry, in the same order: a ListWrapper over the
     * entry's spec items and the object its builder builds, so index i in both lists refers to
     * entries.get(i).
     */
    public DeviceEqController(List<Entry> entries) {
        this.kind = 7;
        this.third = entries;
        this.first = new ArrayList<>(entries.size());
        this.second = new ArrayList<>(entries.size());
        for (int i = 0; i < entries.size(); i++) {
            ((List) first).add(new ListWrapper((List) ((Entry) entries.get(i)).spec.items));
            ((List) second).add(((Entry) entries.get(i)).builder.build());
        }
    }

    /**
     * second is the insert adapter that saveEqInfo uses, and third is a DeleteEntityAdapter of
     * kind 1, which deletes eq_info rows by device_tag and custom_index; both adapters get this
     * object as their owner.
     */
    public DeviceEqController(RoomDatabase database) {
        this.kind = 0;
        this.first = database;
        this.second = new MultiEntityInsertAdapter(this, database, 3);
        this.third = new DeleteEntityAdapter(this, database, 1);
    }

    /**
     * third stays null until the first observeLifecycle call, so that call has no earlier runnable
     * to run; new Handler() binds to the Looper of the constructing thread.
     */
    public DeviceEqController(LifecycleOwner owner) {
        this.kind = 4;
        this.first = new LifecycleRegistry(owner);
        this.second = new Handler();
    }

    /**
     * Stores the pairs in third and second; first stays null.
     */
    public DeviceEqController(Pair pair1, Pair pair2) {
        this.kind = 2;
        this.third = pair1;
        this.second = pair2;
    }

    /**
     * first holds the RCSPController singleton and second holds a BleOtaManager built on the app
     * context.
     */
    public DeviceEqController(Object obj) {
        this.kind = 15;
        this.first = RCSPController.getInstance();
        this.second = new BleOtaManager(AppHelper.context);
    }

    /**
     * Kind 3 keeps the runnable in first, an empty CopyOnWriteArrayList in second and an empty
     * HashMap in third.
     */
    public DeviceEqController(Runnable runnable) {
        this.kind = 3;
        this.second = new CopyOnWriteArrayList<>();
        this.third = new HashMap<>();
        this.first = runnable;
    }

    public DeviceEqController(FragmentStateAdapter adapter, Fragment fragment, FrameLayout frameLayout) {
        this.kind = 6;
        this.third = adapter;
        this.first = fragment;
        this.second = frameLayout;
    }

    public DeviceEqController(String text, String detail, String[] values) {
        this.kind = 8;
        this.first = text;
        this.second = values;
        this.third = detail;
    }

    @Override
    public final Object construct() {
        MiscUtils.checkNotNull(first);
        throw null;
    }

}
