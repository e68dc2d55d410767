package d.i0.a.a;

/**
 * Told whether a remote-config fetch succeeded.
 */
public interface b_2 {

    void a(boolean isSuccessful);
}
