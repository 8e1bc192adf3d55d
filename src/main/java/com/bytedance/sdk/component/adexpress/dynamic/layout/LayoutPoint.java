/*
 * Holds an x/y position as a value, with equals and hashCode both built on the two floats so
 * points can be compared and used as keys.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import java.util.Arrays;

public class LayoutPoint {

    public float posX;
    public float posY;

    public LayoutPoint(float x, float y) {
        this.posX = x;
        this.posY = y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || LayoutPoint.class != o.getClass()) return false;
        LayoutPoint point = (LayoutPoint)o;
        // Float.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, which matches
        // the boxed Float hashing in hashCode.
        return Float.compare(point.posX, posX) == 0
                && Float.compare(point.posY, posY) == 0;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {posX, posY});
    }
}
