/*
 * Holds one shared static Matrix instance, built from IdentityMatrix, for callers to reuse.
 */
package unnamed;

import android.graphics.Matrix;

public class MatrixConstants {
    public static final Matrix identity = new IdentityMatrix();
}
