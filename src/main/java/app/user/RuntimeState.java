/*
 * Process-wide static fields, plus a few accessors, for the current user, session, call, room,
 * reward and socket-timing state that screens share. Nothing here is persisted. Every field starts
 * at its Java default (0, false or null), except the maps and the set, which start empty, and
 * everything is lost when the process ends. The private flags are reachable only through their
 * accessors, while the public fields are read and written directly by other code.
 */
package app.user;

import com.belrivex.tami.common.bean.AnchorInRoomStatus;
import com.belrivex.tami.common.user.UserInfoBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * State of the running app that is shared across screens and lost when the process ends.
 */
public class RuntimeState {

    /** A running total kept per gift effect. */
    public static class Rebate {
        /**
         * Mutable, so a Rebate stored in effectInfoMap can be added to in place without putting it
         * into the map again.
         */
        public long v;
    }

    /** The last online-state change of a user. */
    public static class OnlineState {
        public String userId;
        public int status;
    }

    // user and session
    public static UserInfoBean currentUser;
    public static String currentUserId;
    public static String currentRoomId;
    public static String deviceId;
    public static String deviceToken;
    public static String sessionToken;
    /**
     * Read by isGameEnabled. Its default of 0 means the game tab shows until a non-zero version is
     * assigned.
     */
    public static int sessionVersion;
    public static String countryCode;
    public static String languageCode;
    public static boolean isVipUser;
    public static boolean isReconnecting;
    public static OnlineState onlineState;
    /**
     * Unlike the maps further down, this one starts null, so it has to be assigned before anything
     * is put into it.
     */
    public static HashMap<String, String> userExtras;

    // home and pages
    public static int selectedIndex;
    public static int pageIndex;
    public static int pageLimit;
    public static int scrollOffset;
    public static int unreadCount;
    public static int volumeLevel;
    public static int maxGuestCount;
    public static int bitrate;
    public static int giftCount;
    public static int pendingRetryCount;
    public static String draftText;
    public static String pendingMessage;
    public static String lastMessage;
    public static String callSource;
    public static long roomMemberCount;

    // calls
    public static boolean videoCalling;
    public static boolean voiceCalling;
    public static boolean isAudioOnly;
    public static boolean isFullscreen;
    public static boolean isVideoEnabled;
    public static boolean isMicrophoneOn;
    public static boolean isSpeaking;
    public static boolean isEnded;
    public static boolean isPaused;
    public static boolean showAfterCallEnter;
    public static String lastAction;
    public static String lastDetail;
    public static String lastSource;
    public static String lastTarget;
    public static int targetRoleId;
    public static int targetMode;
    public static int liveStatus;
    public static int linkMinMinutes;
    public static int retryCount;
    public static int cpFreeCount;

    // rooms
    public static boolean isRoomOwner;
    public static boolean isSilentMode;
    public static boolean isEffectLoaded;
    public static boolean isEffectPaused;
    public static String roomName;
    public static int freeSeatCount;
    public static int bossGiftCount;
    public static int receivedGiftCount;
    public static int lastEffectIndex;
    /**
     * Created eagerly, so these collections can be read and filled without a null check.
     * Reassigning one replaces the instance that any earlier holder of the reference still sees.
     */
    public static Map<String, AnchorInRoomStatus> anchorStatusMap = new HashMap<>();
    public static Map<String, String> cachedUsers = new HashMap<>();
    public static Map<String, String> roomTitleMap = new HashMap<>();
    public static Map<String, String> effectNameMap = new HashMap<>();
    public static Map<String, Rebate> effectInfoMap = new HashMap<>();
    /**
     * Being a set, adding the same user id twice keeps a single entry.
     */
    public static Set<String> blockedUserIds = new HashSet<>();

    // rewards and recharge
    public static boolean roomInitDone;
    public static boolean newChargeAwardFlag;
    public static boolean showRechargeGuide;
    public static boolean autoShowRecharge;
    public static long nextRequestTime;
    public static long chargeAwardCountDown;
    public static long rewardCountdown;

    // socket timing
    public static long lastPingTime;
    public static long lastPongTime;
    public static long lastMessageTime;
    public static long lastConnectTime;
    public static long lastSyncTime;
    public static long reconnectDelay;
    public static long retryStartTime;

    /**
     * Kept private so they change only through the setters below.
     */
    private static boolean voiceMode;
    private static boolean mediaOverlayShown;
    private static boolean floatingWindowShown;
    private static boolean whiteScreenMode;
    private static boolean trialAvailable;
    private static int networkState;

    public static boolean isVoiceMode() {
        return voiceMode;
    }

    public static void setVoiceMode(boolean voiceMode) {
        RuntimeState.voiceMode = voiceMode;
    }

    public static boolean isMediaOverlayShown() {
        return mediaOverlayShown;
    }

    public static void setMediaOverlayShown(boolean shown) {
        mediaOverlayShown = shown;
    }

    public static boolean isFloatingWindowShown() {
        return floatingWindowShown;
    }

    public static void setFloatingWindowShown(boolean shown) {
        floatingWindowShown = shown;
    }

    public static boolean isWhiteScreenMode() {
        return whiteScreenMode;
    }

    public static void setWhiteScreenMode(boolean mode) {
        whiteScreenMode = mode;
    }

    public static boolean isTrialAvailable() {
        return trialAvailable;
    }

    public static int getNetworkState() {
        return networkState;
    }

    public static void setNetworkState(int state) {
        networkState = state;
    }

    /** Session version 0 shows the game tab. */
    public static boolean isGameEnabled() {
        // With sessionVersion 0 the result is true, and any other value, such as 1, hides the game
        // tab.
        return sessionVersion == 0;
    }

    /**
     * Returns false unconditionally.
     */
    public static boolean shouldSkipGiftExamine() {
        return false;
    }

    /**
     * True while either call flag is set, which lets a caller check for an ongoing video or voice
     * call with one test.
     */
    public static boolean isBusy() {
        return videoCalling || voiceCalling;
    }

    /**
     * Clears only the two flags isBusy reads, so isBusy is false afterwards. isAudioOnly, isPaused
     * and the other call fields keep their values.
     */
    public static void resetCallState() {
        videoCalling = false;
        voiceCalling = false;
    }
}
