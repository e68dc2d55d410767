/*
 * Wraps one AudioRecord fed by the microphone and configured from the shared AudioRecordConfig at
 * construction. Config changes made afterward do not affect an existing recorder. stopRecording
 * releases the underlying recorder, so an instance cannot record again after it.
 */
package app.voice.audio;

import android.media.AudioRecord;
import android.media.MediaRecorder;

public class AudioRecorder {
    private AudioRecordConfig config ;
    private AudioRecord audioRecord ;

    public AudioRecordConfig getConfig() {
        return config;
    }

    public AudioRecorder() {
        config = AudioRecordConfig.getInstance() ;
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSampleRate(),
                config.getChannelConfig(), config.getAudioFormat(), config.getBufferSize()) ;
    }

    /**
     * Returns the byte count from AudioRecord.read, or a negative error code. Must not be called
     * after stopRecording.
     */
    public int readAudio(byte[] buffer, int offset, int size) {
        return audioRecord.read(buffer, offset, size) ;
    }

    /**
     * Exceptions from starting, such as an uninitialized recorder, are printed and swallowed.
     */
    public void startRecording() {
        if( audioRecord != null ) {
            try {
                audioRecord.startRecording() ;
            }

            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stopRecording() {
        if( audioRecord != null ) {
            // Stops only an initialized recorder, then always releases it and drops the reference.
            // Repeat calls do nothing.
            if( audioRecord.getState() == AudioRecord.STATE_INITIALIZED ) {
                audioRecord.stop() ;
            }
            audioRecord.release() ;
            audioRecord = null ;
        }
    }
}
