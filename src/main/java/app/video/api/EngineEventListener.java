package app.video.api;

import app.voice.model.StreamEvent;

/**
 * Callback for stream events from a VideoEngine, attached through setListener or addListener.
 */
public interface EngineEventListener {

    void onEvent(StreamEvent event);

}
