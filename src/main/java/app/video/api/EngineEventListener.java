package app.video.api;

import app.voice.model.StreamEvent;

/**
 * Callback for stream events from a VideoEngine, attached through addListener.
 */
public interface EngineEventListener {

    void onEvent(StreamEvent event);

}
