package com.google.android.material.textfield;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selviro.melody.ui.DeviceFindActivity;

import app.device.DeviceRegistry;

/**
 * The app's own click listener (placed in this package), chosen by kind:
 * 3 to 6 are the back arrows of the scan screen and the three EQ screens (target the activity):
 * they close the screen; 11 and 12 are the find icons of the two device pages (target the
 * fragment): they open the find screen for the current device, its address under "type".
 */
public final class CloseOrFindClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CloseOrFindClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 11:
            case 12:
                Fragment fragment = (Fragment) target;
                Intent intent = new Intent(fragment.requireContext(), DeviceFindActivity.class);
                intent.putExtra("type", DeviceRegistry.instance.currentAddress);
                fragment.startActivity(intent);
                break;
            default:
                ((Activity) target).finish();
                break;
        }
    }
}
