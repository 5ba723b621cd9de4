/*
 * Holds one row of the font list, set once in the constructor and read through getters;
 * packageFont is the value that SampleFontActivity splits on "~!~".
 */
package com.dorvivio.android.font.free;

/**
 * One row of the font list: its view type, the font's display name and the package and asset file
 * joined by "~!~".
 */
public class SampleFontItem {
    private int viewType;
    private String font;
    private String packageFont;

    public SampleFontItem(int viewType, String font, String packageFont) {
        this.viewType = viewType;
        this.font = font;
        this.packageFont = packageFont;
    }

    public int getViewType() {
        return viewType;
    }

    public String getFont() {
        return font;
    }

    public String getPackageFont() {
        return packageFont;
    }
}
