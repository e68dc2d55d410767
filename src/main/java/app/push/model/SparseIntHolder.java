/*
 * Holds the SparseIntArray reference passed in; the constructor stores it without copying.
 */
package app.push.model;

import android.util.SparseIntArray;

public class SparseIntHolder  {
    public SparseIntArray sparseArray;

    public SparseIntHolder(SparseIntArray i) {
        sparseArray = i;
    }
}
