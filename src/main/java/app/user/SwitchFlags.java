package app.user;

/**
 * Global runtime switch flag
 */
public class SwitchFlags {

    /**
     * Unsynchronized static that starts false on every process start.
     */
    public static boolean enabled = false;

    /** Set once a VIP page has been opened in this process. */
    public static boolean vipPageShown = false;
}
