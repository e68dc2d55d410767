package app.token;

/**
 * Holds a mutable static key name for an IM token.
 */
public class ImTokenConfig {

    public static String IM_TOKEN_KEY_NAME = "RONGIMTOKENKEY";

}
