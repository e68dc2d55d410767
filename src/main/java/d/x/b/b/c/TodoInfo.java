package d.x.b.b.c;

/**
 * A to-do (an in-app action) carried by a deep link.
 */
public class TodoInfo {

    public int type;
    public String content;
}
