package com.selviro.melody.ui;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.selviro.melody.ota.base.BaseActivity;
import com.selviro.melody.ota.view.presenter.UpgradePresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.crash.BleTransport;
import app.databinding.OtaUpgradeBinding;
import app.device.DeviceRegistry;
import app.device2.OtaViewModel;
import app.keymap.mapping.DeviceRecord;
import app.listener.OtaConnectCallback;
import app.listener.OtaUpgradeClickListener;
import app.listener.OtaUpgradeObserver;
import connection.OtaLink;
import kotlin.Unit;
import ota.upgrade.UpgradeContext;

/**
 * Firmware update screen. Device kind 1 updates through the app's own OTA (UpgradePresenter and
 * the states of ota.upgrade, over its own link to the earbuds); the other kinds through the vendor
 * OTA of OtaViewModel. The button starts the update (OtaUpgradeClickListener kind 1), the arrow
 * closes the screen (kind 0).
 */
public final class OtaUpgradeActivity extends BaseActivity {
    public static int DEFAULT_FLAG;
    // Firmware of the app's own OTA, shipped as an asset
    public static final String FIRMWARE_ASSET = "ota_firmware.bin";

    public final String tag = "OtaUpgradeActivity";
    public ViewBinding binding;
    public AudioManager audioManager;
    public OtaViewModel viewModel;
    public UpgradePresenter upgradePresenter;
    public String deviceVersion;
    public String firmwarePath;

    @Override
    public View createContentView() {
        binding = OtaUpgradeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        OtaUpgradeBinding views = (OtaUpgradeBinding) binding;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        viewModel = new ViewModelProvider(this).get(OtaViewModel.class);
        upgradePresenter = new UpgradePresenter(new OtaConnectCallback(this));
        getLifecycle().addObserver(upgradePresenter);

        views.ivArrow.setOnClickListener(new OtaUpgradeClickListener(this, 0));
        views.dateUpdate.setOnClickListener(new OtaUpgradeClickListener(this, 1));
        views.dateUpdate.setText(getString(com.selviro.melody.R.string.ota_update_now));

        DeviceRecord device = DeviceRegistry.instance.getCurrentDevice();
        if (device != null && device.kind == 1) {
            joinUpgrade(device.address);
        }
        deviceVersion = viewModel.getFirmwareVersion();
        viewModel.getVersionData().observe(this, new OtaUpgradeObserver(this, 0));
    }

    // The app's own OTA: its link to the earbuds and the upgrade context on it
    private void joinUpgrade(String address) {
        firmwarePath = copyFirmware();
        OtaLink link = upgradePresenter.getUpgradeInfo();
        upgradePresenter.upgradeContext = (UpgradeContext) upgradePresenter.upgradeContextSource.getValue();
        link.connect(address, () -> {
            UpgradePresenter.connectState = 2;
            if (link instanceof BleTransport) {
                UpgradePresenter.device = ((BleTransport) link).getDevice();
            }
            return Unit.INSTANCE;
        }, () -> {
            UpgradePresenter.connectState = -1;
            return Unit.INSTANCE;
        }, () -> {
            UpgradePresenter.connectState = -1;
            return Unit.INSTANCE;
        });
    }

    // The firmware asset copied to the files dir; its path (missing file when there is no asset)
    private String copyFirmware() {
        File file = new File(getFilesDir(), FIRMWARE_ASSET);
        try (InputStream in = getAssets().open(FIRMWARE_ASSET); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            android.util.Log.e(tag, "no firmware asset " + FIRMWARE_ASSET, e);
        }
        return file.getPath();
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" is newer than "1.9"): -1 when a is
     * older, 0 when equal, 1 when newer. A missing part counts as 0.
     */
    public static int compareVersion(String a, String b) {
        String[] left = a == null || a.isEmpty() ? new String[0] : a.split("\\.");
        String[] right = b == null || b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int x = i < left.length ? parsePart(left[i]) : 0;
            int y = i < right.length ? parsePart(right[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parsePart(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
