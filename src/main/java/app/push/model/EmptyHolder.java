/*
 * Holds no fields; an instance carries meaning only through its type.
 */
package app.push.model;

public class EmptyHolder {
}
