/*
 * Mutable holder for a single on/off flag, read and written directly.
 */
package app.model2;

public class SwitchState {
    public boolean enabled;
}
