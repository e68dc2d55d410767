package d.x.d.a.a;

/**
 * Build constants of the company modules.
 */
public class c_2 {

    /** Debug mode of the company SDKs: off. */
    public static final boolean S = false;
}
