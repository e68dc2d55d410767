/*
 * Turns link lifecycle callbacks into EventBus posts: each StatusListener method posts a new
 * StatusCode with its own fixed number (10001 to 10004) on the default bus, so subscribers tell
 * the callbacks apart by that number alone.
 */
package app.message.receiver;

import app.event.StatusCode;
import app.event.StatusListener;
import org.greenrobot.eventbus.EventBus;

public class LinkEventPublisher implements StatusListener {
    private static LinkEventPublisher instance ;
    private String tag = "devtag" ;
    private LinkEventPublisher() {}
    /**
     * Creates the single instance lazily on the first call and returns that same object on every
     * later call.
     */
    public static LinkEventPublisher getInstance() {
        if (instance==null) {
            instance = new LinkEventPublisher();
        }
        return instance ;
    }



    @Override
    public void onStart() {
        StatusCode statusCode = new StatusCode(10001);
        EventBus.getDefault().post(statusCode);
    }

    @Override
    public void onStop() {
        StatusCode statusCode = new StatusCode(10002);
        EventBus.getDefault().post(statusCode);
    }

    @Override
    public void onFail() {
        StatusCode statusCode = new StatusCode(10003);
        EventBus.getDefault().post(statusCode);
    }

    @Override
    public void onSuccess() {
        StatusCode statusCode = new StatusCode(10004);
        EventBus.getDefault().post(statusCode);
    }

}
