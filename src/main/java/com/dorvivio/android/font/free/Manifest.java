/*
 * Declares the C2D_MESSAGE permission name as a string constant inside a nested permission class.
 */
package com.dorvivio.android.font.free;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE= "com.dorvivio.android.font.free.fifty.written.permission.C2D_MESSAGE";
    }
}
