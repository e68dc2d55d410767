// Stand-in for com.google.firebase.platforminfo.LibraryVersionComponent (firebase-common, not
// served): a component that names a library and its version.
package com.google.firebase.platforminfo;

import com.google.firebase.components.Component;

public final class LibraryVersionComponent {
    private LibraryVersionComponent() {
    }

    public static Component<?> create(String sdkName, String version) {
        return Component.of(sdkName + "/" + version, String.class);
    }
}
