package d.x.b.b.c;

/**
 * A deep link the app was opened with.
 */
public class DeepLinkInfo {

    public String uri;
}
