package live.call.core.callback;

/**
 * Told the channel of a link once the server has set it up.
 */
public interface LinkResultListener {
    void onLinkResult(String token, String channelName, String liveId);
}
