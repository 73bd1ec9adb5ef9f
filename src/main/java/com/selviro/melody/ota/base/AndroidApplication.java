package com.selviro.melody.ota.base;

import android.app.Application;

import ble.BleConfig;
import chat.BluetoothChatHolder;
import codec.HexUtils;
import app.crash.CrashHandler;
import app.fragmentation.FragmentConfig;
import helper.BleHelper;
import log.AppLogger;
import log.AppLoggerPrinter;
import log.LoggerConfig;
import scan.ScanConfig;
import support.SupportDefaults;
import util.AppHelper;
import util.DefaultLogPrinter;

public final class AndroidApplication extends Application {

    public static AndroidApplication instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Set first, so anything started below can reach the application through instance.
        instance = this;
        // 全局异常捕获
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

        // Configured on a local object; a second one is then built from it and published as the
        // shared instance.
        FragmentConfig fragmentConfig = new FragmentConfig();
        fragmentConfig.mode = 0;
        fragmentConfig.enabled = true;
        FragmentConfig.instance = new FragmentConfig(fragmentConfig);

        LoggerConfig loggerConfig = new LoggerConfig();
        loggerConfig.enabled = true;
        loggerConfig.level = 5;
        loggerConfig.tag = "WuQi_Logger";
        // Fall back to the default printer when the config brings none.
        if (null == loggerConfig.printer) {
            loggerConfig.printer = new DefaultLogPrinter();
        }
        LoggerConfig config = new LoggerConfig(loggerConfig);

        AppLoggerPrinter printer = new AppLoggerPrinter(config);
        AppLogger.instance.printers.add(printer);
        // The shared chat holder is created once and reused on later starts.
        if (BluetoothChatHolder.instance == null) {
            BluetoothChatHolder.instance = new BluetoothChatHolder();
        }
        BluetoothChatHolder chatHolder = BluetoothChatHolder.instance;
        // Registered for lifecycle events, then initialised with this application.
        AppHelper.addLifecycleListener(chatHolder);
        chatHolder.init(this);
        BleConfig bleConfig = BleHelper.bleConfig;
        // The shared BLE config is initialised before its fields are overridden below.
        bleConfig.init(this);
        ScanConfig scanConfig = new ScanConfig();
        // Scanning through this config stays off.
        scanConfig.enabled = false;
        bleConfig.scanConfig = scanConfig;

        HexUtils.debug = false;
        bleConfig.mode = 2;
        bleConfig.scanTimeout = 5000L;
        bleConfig.mtu = 509;
        bleConfig.connectTimeout = 10000L;
        bleConfig.sendTimeout = 15000;
        SupportDefaults.requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

}
