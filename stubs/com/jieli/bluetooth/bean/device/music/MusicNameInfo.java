// Stand-in for the JieLi RCSP SDK (not served): a music title pushed by the device (only the type is used: the app reads none of its values).
package com.jieli.bluetooth.bean.device.music;

public class MusicNameInfo {
}
