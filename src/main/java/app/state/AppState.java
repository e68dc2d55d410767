package app.state;

import java.util.HashMap;
import java.util.Map;

/**
 * Room and page state shared across screens for the life of the process.
 */
public class AppState {

    public static int roomType;
    public static boolean roomActive;
    public static boolean inRoomPage;
    public static boolean inLivePage;
    public static int streamState;
    public static int retryCount;
    public static int currentGiftIndex = -1;
    public static int currentMicroOrder = -1;
    public static int currentSeatIndex = -1;
    public static String avatarUrl;
    public static String searchKeyword;
    /** Each anchor's in-room status (as parsed from json), by user id. */
    public static Map<String, Object> extraMap = new HashMap<>();

    private static boolean localVoiceOnly;

    public static boolean isLocalVoiceOnly() {
        return localVoiceOnly;
    }

    public static void setLocalVoiceOnly(boolean voiceOnly) {
        localVoiceOnly = voiceOnly;
    }
}
