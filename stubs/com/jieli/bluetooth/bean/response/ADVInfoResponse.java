// Stand-in for the JieLi RCSP SDK (not served): the earbuds' ADV settings: battery levels,
// name, work mode and key settings.
package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

import java.util.ArrayList;
import java.util.List;

public class ADVInfoResponse extends CommonResponse {
    private int leftDeviceQuantity;
    private int rightDeviceQuantity;
    private int chargingBinQuantity;
    private String deviceName;
    private int workModel;
    private List<KeySettings> keySettingsList = new ArrayList<>();

    public int getLeftDeviceQuantity() {
        return leftDeviceQuantity;
    }

    public void setLeftDeviceQuantity(int v) {
        this.leftDeviceQuantity = v;
    }

    public int getRightDeviceQuantity() {
        return rightDeviceQuantity;
    }

    public void setRightDeviceQuantity(int v) {
        this.rightDeviceQuantity = v;
    }

    public int getChargingBinQuantity() {
        return chargingBinQuantity;
    }

    public void setChargingBinQuantity(int v) {
        this.chargingBinQuantity = v;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getWorkModel() {
        return workModel;
    }

    public void setWorkModel(int workModel) {
        this.workModel = workModel;
    }

    public List<KeySettings> getKeySettingsList() {
        return keySettingsList;
    }

    public void setKeySettingsList(List<KeySettings> keySettingsList) {
        this.keySettingsList = keySettingsList;
    }

    @Override
    public String toString() {
        return "ADVInfoResponse{left=" + leftDeviceQuantity + ", right=" + rightDeviceQuantity + ", case=" + chargingBinQuantity
                + ", name=" + deviceName + ", workModel=" + workModel + ", keys=" + keySettingsList + '}';
    }

    /** One key setting: which key, which gesture, which function. */
    public static class KeySettings {
        private int keyNum;
        private int action;
        private int function;

        public int getKeyNum() {
            return keyNum;
        }

        public KeySettings setKeyNum(int keyNum) {
            this.keyNum = keyNum;
            return this;
        }

        public int getAction() {
            return action;
        }

        public KeySettings setAction(int action) {
            this.action = action;
            return this;
        }

        public int getFunction() {
            return function;
        }

        public KeySettings setFunction(int function) {
            this.function = function;
            return this;
        }

        @Override
        public String toString() {
            return "KeySettings{keyNum=" + keyNum + ", action=" + action + ", function=" + function + '}';
        }
    }
}
