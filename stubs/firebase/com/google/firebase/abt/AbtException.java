// Stand-in for com.google.firebase.abt.AbtException (firebase-abt, not served), which the decompiled
// com.google.firebase.abt copy throws but lacks.
package com.google.firebase.abt;

public class AbtException extends Exception {
    public AbtException(String message) {
        super(message);
    }
}
