// Stand-in for the Agora RTC SDK (io.agora.rtc, 3.x API): one frame of PCM audio.
package io.agora.rtc;

import java.nio.ByteBuffer;

public class AudioFrame {
    public int samplesPerChannel;
    public int bytesPerSample;
    public int channels;
    public int samplesPerSec;
    public ByteBuffer samples;
    public long renderTimeMs;
}
