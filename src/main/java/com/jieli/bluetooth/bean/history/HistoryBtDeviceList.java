/*
 * Wraps a list of HistoryBluetoothDevice records so that Gson can serialize it as one object.
 */
package com.jieli.bluetooth.bean.history;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史设备列表
 */
public class HistoryBtDeviceList {
    private List<HistoryBluetoothDevice> list = new ArrayList<>();

    public void setList(List<HistoryBluetoothDevice> list) {
        // A null argument is replaced by an empty list, so getList never returns null; a non-null
        // list is stored as given, not copied.
        this.list = null == list ? new ArrayList<>() : list;
    }

    public List<HistoryBluetoothDevice> getList() {
        return list;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this);
    }
}
