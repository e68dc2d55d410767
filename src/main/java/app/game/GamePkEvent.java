package app.game;

/**
 * Posted on the default EventBus when a room game PK starts (started true) or ends (started false);
 * content is the socket message as JSON.
 */
public class GamePkEvent {
    private String content;
    private Boolean started;

    public void setContent(String content) {
        this.content = content;
    }

    public Boolean getStarted() {
        return started;
    }

    public void setStarted(Boolean started) {
        this.started = started;
    }
}
