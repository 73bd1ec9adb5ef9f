// Stand-in for the JieLi RCSP SDK (not served): a music title pushed by the device.
package com.jieli.bluetooth.bean.device.music;

public class MusicNameInfo {
    public String title;
}
