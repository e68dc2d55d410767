/*
 * Holds one shared recording configuration that is created lazily on the first getInstance call.
 * It starts at 16 kHz, mono, 16-bit PCM, with a buffer twice AudioRecord's minimum for those
 * values. AudioRecorder reads these values when it is constructed, and the public setters let
 * callers change them beforehand.
 */
package app.voice.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;

public class AudioRecordConfig {

    private static final int DEFAULT_SAMPLE_RATE = 16000;

    private static AudioRecordConfig instance ;

    private int sampleRate ;
    private int channelConfig;
    private int audioFormat ;
    private int bufferSize ;

    public int getAudioFormat() {
        return audioFormat;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    /**
     * Mono maps to 1, stereo to 2, and any other channel config to 0.
     */
    public int getChannelCount() {
        switch (channelConfig) {
            case AudioFormat.CHANNEL_IN_MONO:
                return  1 ;
            case AudioFormat.CHANNEL_IN_STEREO:
                return  2;
        }
        return 0 ;
    }

    public int getChannelConfig() {
        return channelConfig;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public static AudioRecordConfig getInstance() {
        if( instance == null ) {
            // Assigned before the setters run, so the nested getInstance calls below return this
            // object instead of entering this block again.
            instance = new AudioRecordConfig() ;

            AudioRecordConfig.getInstance().setSampleRate(DEFAULT_SAMPLE_RATE);
            AudioRecordConfig.getInstance().setChannelConfig(AudioFormat.CHANNEL_IN_MONO);
            AudioRecordConfig.getInstance().setAudioFormat(AudioFormat.ENCODING_PCM_16BIT);

            int bufferSize = AudioRecord.getMinBufferSize(AudioRecordConfig.getInstance().getSampleRate(),
                    AudioRecordConfig.getInstance().getChannelConfig(), AudioRecordConfig.getInstance().getAudioFormat());

            // getMinBufferSize returns a negative code on error, and doubling keeps such a value
            // negative.
            AudioRecordConfig.getInstance().setBufferSize(bufferSize * 2);
        }
        return instance ;
    }

    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate ;
    }
}
