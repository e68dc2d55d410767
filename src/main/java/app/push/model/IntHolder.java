/*
 * Wraps one mutable int, value, taken from the constructor's open argument.
 */
package app.push.model;

public class IntHolder {
    public int value;

    public IntHolder(int open) {
        this.value = open;
    }
}
