/*
 * Process-wide start-up that runs once when the application is created. It publishes the instance
 * statically, installs a default crash handler, builds the fragment and logger settings, wires the
 * Bluetooth chat holder to lifecycle events, and configures the shared BLE client before asking
 * for storage permission. Each config is filled on a local object and then copied into the live
 * one. The BLE client's init must come before its scan rule and timing settings.
 */
package com.selviro.melody.ota.base;

import android.app.Application;

import com.clj.fastble.BleManager;
import com.clj.fastble.scan.BleScanRuleConfig;

import chat.BluetoothChatHolder;
import codec.HexUtils;
import app.crash.CrashHandler;
import app.fragmentation.FragmentConfig;
import log.AppLogger;
import log.AppLoggerPrinter;
import log.LoggerConfig;
import support.SupportDefaults;
import util.AppHelper;
import util.DefaultLogPrinter;

public final class AndroidApplication extends Application {

    public static AndroidApplication instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        u2.AppHelper.context = this;
        // 全局异常捕获
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

        // The filled local config is passed to a new FragmentConfig, which becomes the static
        // instance.
        FragmentConfig fragmentConfig = new FragmentConfig();
        fragmentConfig.mode = 0;
        fragmentConfig.enabled = true;
        FragmentConfig.instance = new FragmentConfig(fragmentConfig);

        LoggerConfig loggerConfig = new LoggerConfig();
        loggerConfig.enabled = true;
        loggerConfig.level = 5;
        loggerConfig.tag = "WuQi_Logger";
        // A default printer is supplied only when none has been set.
        if (null == loggerConfig.printer) {
            loggerConfig.printer = new DefaultLogPrinter();
        }
        LoggerConfig config = new LoggerConfig(loggerConfig);

        // Adding to the printer list keeps any printers that are already registered.
        AppLogger.instance.printers.add(new AppLoggerPrinter(config));
        // The holder is created only once. An existing holder is reused and is still registered
        // for lifecycle events before init.
        if (BluetoothChatHolder.instance == null) {
            BluetoothChatHolder.instance = new BluetoothChatHolder();
        }
        BluetoothChatHolder chatHolder = BluetoothChatHolder.instance;
        AppHelper.addLifecycleListener(chatHolder);
        chatHolder.init(this);
        BleManager bleManager = BleManager.getInstance();
        // The shared BLE client is initialised before its settings are overridden below.
        bleManager.init(this);
        // Connecting automatically from scan results stays off.
        BleScanRuleConfig scanConfig = new BleScanRuleConfig.Builder().setAutoConnect(false).build();
        bleManager.initScanRule(scanConfig);

        HexUtils.debug = false;
        // 2 reconnect attempts, 5 s apart; 509-byte split writes; 10 s to connect; 15 s per operation.
        bleManager.setReConnectCount(2, 5000L);
        bleManager.setSplitWriteNum(509);
        bleManager.setConnectOverTime(10000L);
        bleManager.setOperateTimeout(15000);
        SupportDefaults.requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

}
