package callback;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.keymap.dialog.MessageCallback;

/**
 * Answers of message dialogs shown by a fragment; kind picks the answer. Kind 11 is the "please
 * open Bluetooth" prompt of the device list: OK asks the system to turn Bluetooth on, cancel only
 * closes the prompt.
 */
public final class DialogCallback implements MessageCallback {
    public final int kind;
    public final Fragment fragment;

    public DialogCallback(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        switch (kind) {
            case 11:
            default:
                fragment.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                return;
        }
    }

    @Override
    public final void onCancel() {
    }
}
