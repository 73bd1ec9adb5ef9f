// Stand-in for the JieLi RCSP SDK (not served): an FM item (the earbuds have no FM; the type is passed through by the event fan-out).
package com.jieli.bluetooth.bean.device.fm;

public class FmStatusInfo {
}
