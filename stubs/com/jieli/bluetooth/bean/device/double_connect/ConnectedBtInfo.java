// Stand-in for the JieLi RCSP SDK (not served): the phones the earbuds are connected to (only the type is used: the app reads none of its values).
package com.jieli.bluetooth.bean.device.double_connect;

public class ConnectedBtInfo {
}
