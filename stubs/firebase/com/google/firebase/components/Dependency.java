// Stand-in for com.google.firebase.components.Dependency (firebase-common, not served): a class a
// component needs, required or optional.
package com.google.firebase.components;

public final class Dependency {
    private final Class<?> anInterface;
    private final boolean required;

    private Dependency(Class<?> anInterface, boolean required) {
        this.anInterface = anInterface;
        this.required = required;
    }

    public static Dependency required(Class<?> anInterface) {
        return new Dependency(anInterface, true);
    }

    public static Dependency optional(Class<?> anInterface) {
        return new Dependency(anInterface, false);
    }
}
