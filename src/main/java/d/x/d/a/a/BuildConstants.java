package d.x.d.a.a;

/**
 * Build constants of the company modules.
 */
public class BuildConstants {

    /** Debug mode of the company SDKs: off. */
    public static final boolean DEBUG = false;
}
