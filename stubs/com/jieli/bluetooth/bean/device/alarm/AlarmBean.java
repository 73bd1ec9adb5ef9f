// Stand-in for the JieLi RCSP SDK (not served): an alarm item (the earbuds have none; the type is passed through by the event fan-out).
package com.jieli.bluetooth.bean.device.alarm;

public class AlarmBean {
}
