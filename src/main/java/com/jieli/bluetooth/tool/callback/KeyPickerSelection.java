package com.jieli.bluetooth.tool.callback;

import java.io.Serializable;
import java.util.List;

import app.keymap.dialog.PickerListener;

/**
 * What a key picker (OptionPickerDialog) hands its OK click (the app's own class, placed in
 * this package): kind = 1 RCSP key (KeyMappingAdapter) or 2 device-manager key (KeyMapAdapter),
 * fragment the DeviceFragment, options the list the wheel rows were built from, side the side, gesture the gesture.
 */
public final class KeyPickerSelection implements PickerListener {
    public final int kind;
    public final Object fragment;
    public final List options;
    public final Object side;
    public final Serializable gesture;

    public KeyPickerSelection(Object fragment, List list, Object side, Serializable gesture, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.options = list;
        this.side = side;
        this.gesture = gesture;
    }
}
