/*
 * Holds the license key as a public constant for other code to read.
 */
package com.dorvivio.android.font.free;

public class License {
    public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";

}
