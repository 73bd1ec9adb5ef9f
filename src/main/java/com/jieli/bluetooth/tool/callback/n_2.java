package com.jieli.bluetooth.tool.callback;

import java.io.Serializable;
import java.util.List;

import app.keymap.dialog.PickerListener;

/**
 * What a key picker (OptionPickerDialog) hands its OK click (the app's own class; R8 placed it in
 * this package): a = 1 RCSP key (KeyMappingAdapter) or 2 device-manager key (KeyMapAdapter),
 * b the DeviceFragment, c the list the wheel rows were built from, d the side, e the gesture.
 */
public final class n_2 implements PickerListener {
    public final int a;
    public final Object b;
    public final List c;
    public final Object d;
    public final Serializable e;

    public n_2(Object fragment, List list, Object side, Serializable gesture, int kind) {
        this.a = kind;
        this.b = fragment;
        this.c = list;
        this.d = side;
        this.e = gesture;
    }
}
