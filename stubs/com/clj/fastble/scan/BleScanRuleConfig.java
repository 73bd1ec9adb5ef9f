// Stand-in for FastBle's com.clj.fastble.scan.BleScanRuleConfig (FastBle is not served): scan
// rules; this replacement keeps the one the app sets, whether a connect waits for the device
// (autoConnect of BluetoothDevice.connectGatt).
package com.clj.fastble.scan;

public class BleScanRuleConfig {
    private boolean autoConnect;

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public static class Builder {
        private boolean autoConnect;

        public Builder setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.autoConnect = autoConnect;
            return config;
        }
    }
}
