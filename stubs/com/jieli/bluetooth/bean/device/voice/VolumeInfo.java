// Stand-in for the JieLi RCSP SDK (not served): the device volume (only the type is used: the app reads none of its values).
package com.jieli.bluetooth.bean.device.voice;

public class VolumeInfo {
}
