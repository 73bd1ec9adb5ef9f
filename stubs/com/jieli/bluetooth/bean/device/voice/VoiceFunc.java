// Stand-in for the JieLi RCSP SDK (not served): the voice functions the device offers.
package com.jieli.bluetooth.bean.device.voice;

public class VoiceFunc {
    public int mask;
}
