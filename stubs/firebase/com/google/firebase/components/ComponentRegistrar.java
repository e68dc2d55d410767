// Stand-in for com.google.firebase.components.ComponentRegistrar (firebase-common, not served): a
// library's list of the components it provides.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<Component<?>> getComponents();
}
