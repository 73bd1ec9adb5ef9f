// Stand-in for the JieLi RCSP SDK (not served): the phones the earbuds are connected to.
package com.jieli.bluetooth.bean.device.double_connect;

import java.util.ArrayList;
import java.util.List;

public class ConnectedBtInfo {
    public List<String> addresses = new ArrayList<>();
}
