// Stand-in for Pangle adexpress's BrickStyle (ad SDK internal, not rebuilt): a brick's margins, paddings, border, offsets and display.
package com.bytedance.sdk.component.adexpress.dynamic.layout;

public class BrickStyle {
    float marginLeft, marginRight, marginTop, marginBottom, borderSize;
    float left, top, right, bottom;
    int paddingLeft, paddingRight, paddingTop, paddingBottom;
    String display;

    public float getMarginLeft() {
        return marginLeft;
    }

    public float getMarginRight() {
        return marginRight;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public float getBorderSize() {
        return borderSize;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public String getDisplay() {
        return display;
    }
}
