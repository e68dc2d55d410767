// Stand-in for com.google.firebase.components.ComponentContainer (firebase-common, not served): what
// a component's factory gets its dependencies from.
package com.google.firebase.components;

public interface ComponentContainer {
    <T> T get(Class<T> anInterface);
}
