/*
 * Wraps one mutable boolean flag, open, set at construction.
 */
package app.push.model;

public class BooleanHolder {
    public boolean open;

    public BooleanHolder(boolean open) {
        this.open = open;
    }
}
