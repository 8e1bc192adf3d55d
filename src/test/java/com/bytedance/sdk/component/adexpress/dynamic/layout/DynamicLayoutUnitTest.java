/*
 * Robolectric tests for building a DynamicLayoutUnit tree from JSON and for LayoutPoint's equality
 * by value.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicLayoutUnitTest {
    @Test
    public void parseUnitBuildsTreeFromJson() throws Exception {
        // org.json accepts the single quotes. children mixes a two-item group, a null, a string
        // and a one-item group.
        JSONObject json = new JSONObject("{'id':'top','x':1.5,'y':2,'width':300,'height':100,"
                + "'brick':{'values':{'paddingLeft':4,'paddingRight':4,'marginLeft':2,'marginRight':2,'borderSize':1,"
                + "'paddingTop':3,'paddingBottom':5,'marginTop':1,'marginBottom':1,'display':'flex'}},"
                + "'children':[[{'id':'a','width':50},7],null,'x',[{'brick':{'values':{'left':-1}}}]]}");
        DynamicLayoutUnit root = new DynamicLayoutUnit();
        DynamicLayoutUnit.parseUnit(json, root, null);

        assertEquals("top", root.getId());
        assertEquals(1.5f, root.getX(), 0);
        assertEquals(300f, root.getWidth(), 0);
        // 4 + 4 padding, 2 + 2 margin and a border of 1 on each side give 14. The height likewise
        // gives 3 + 5 + 1 + 1 + 2 = 12.
        assertEquals(14f, root.getOuterWidth(), 0);
        assertEquals(12f, root.getOuterHeight(), 0);
        assertTrue(root.isFlex());
        assertFalse(root.hasNegativeSize());

        List<DynamicLayoutUnit> children = root.getChildren(); // groups flattened; null and "x" skipped
        assertEquals(3, children.size());
        DynamicLayoutUnit a = children.get(0);
        assertEquals("a", a.getId());
        assertSame(root, a.getParent());
        assertEquals(50f, a.getWidth(), 0);
        assertFalse(a.isFlex());
        assertTrue(a.isChildrenEmpty());
        DynamicLayoutUnit fromNumber = children.get(1);
        assertNull(fromNumber.getRootBrick());
        // The bare number 7 still yields a node, but one with no brick and no parent.
        assertNull(fromNumber.getParent());
        DynamicLayoutUnit last = children.get(2);
        // A unit with no id of its own reads back as root.
        assertEquals("root", last.getId());
        // A left of -1 is enough to make hasNegativeSize true.
        assertTrue(last.hasNegativeSize());
    }

    @Test
    public void layoutPointsEqualByValue() {
        LayoutPoint p = new LayoutPoint(1f, 2f);
        assertEquals(new LayoutPoint(1f, 2f), p);
        assertEquals(new LayoutPoint(1f, 2f).hashCode(), p.hashCode());
        // 0f and -0f differ, as with Float.equals, while NaN equals NaN.
        assertNotEquals(new LayoutPoint(0f, 2f), new LayoutPoint(-0f, 2f));
        assertEquals(new LayoutPoint(Float.NaN, 0f), new LayoutPoint(Float.NaN, 0f));
        Set<LayoutPoint> set = new HashSet<>();
        set.add(p);
        // posX is public and mutable. Changing it changes the hash, so the set no longer finds the
        // point.
        p.posX = 5f;
        assertFalse(set.contains(p));
    }
}
