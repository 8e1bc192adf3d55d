/*
 * Holds one node of a dynamic layout tree: its id, position, size, leftover width and root brick
 * style, plus links to its parent and child units. parseUnit builds the whole tree recursively
 * from JSON. The padding, margin and border getters read the root brick's style, so they need
 * setRootBrick (or parseUnit) to have run first. childGroups is filled only through its setter,
 * apart from removeEmptyChildGroups, which filters it; parseUnit fills only the flat children
 * list.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicLayoutUnit {

    private String unitId;
    private String type;
    private float x;
    private float y;
    private float width;
    private float height;
    /**
     * Read back only by toString in this class.
     */
    private float remainWidth;
    /**
     * 用来保存root brick节点的数据
     */
    private BrickInfo rootBrick;
    /**
     * gap and spacing are set only through their setters; parseUnit leaves them at 0.
     */
    private float gap;
    private float spacing;
    /**
     * Rows or columns of children, kept apart from the flat children list; may be null until set.
     */
    private List<List<DynamicLayoutUnit>> childGroups;
    private List<DynamicLayoutUnit> children;
    private DynamicLayoutUnit parent;

    /**
     * Fills unit from unitObject and then recurses into its children, setting inputParent as its
     * parent; a null object or unit leaves it untouched. Missing numbers become 0 and a missing id
     * becomes "root". A BrickInfo is always attached, even when "brick" is absent.
     */
    public static void parseUnit(JSONObject unitObject, DynamicLayoutUnit unit, DynamicLayoutUnit inputParent) {
        if (unitObject == null || unit == null) {
            return;
        }
        unit.setUnitId(unitObject.optString("id", "root"));
        unit.setX((float) unitObject.optDouble("x", 0));
        unit.setY((float) unitObject.optDouble("y", 0));
        unit.setWidth((float) unitObject.optDouble("width", 0));
        unit.setHeight((float) unitObject.optDouble("height", 0));
        unit.setRemainWidth((float) unitObject.optDouble("remainWidth", 0));

        BrickInfo brickInfo = new BrickInfo();
        BrickInfo.parseBrick(unitObject.optJSONObject("brick"), brickInfo);
        unit.setRootBrick(brickInfo);
        // The parent link is set before the children are parsed, so each child's parent is this
        // unit.
        unit.setParent(inputParent);

        // "children" is an array of arrays; the inner arrays are flattened into one children list,
        // so the grouping is not kept here.
        JSONArray childrenJsonArray = unitObject.optJSONArray("children");
        if (childrenJsonArray == null || childrenJsonArray.length() <= 0) {
            return;
        }
        for (int i = 0; i < childrenJsonArray.length(); i++) {
            JSONArray array = null;
            Object obj = childrenJsonArray.opt(i);
            if (obj == null) {
                continue;
            }
            // Skips JSON null entries, whose string form is "null".
            if ("null".equals(obj.toString())) {
                continue;
            }
            if (!(obj instanceof JSONArray)) {
                continue;
            }

            array = (JSONArray) obj;

            for (int j = 0; j < array.length(); j++) {
                // If an entry is not an object, the child unit is still added but keeps its
                // default values.
                JSONObject childJson = array.optJSONObject(j);
                DynamicLayoutUnit childUnit = new DynamicLayoutUnit();
                parseUnit(childJson, childUnit, unit);
                unit.addChild(childUnit);
            }
        }

    }

    public List<List<DynamicLayoutUnit>> getChildGroups() {
        return childGroups;
    }

    public String getType() {
        return type;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setChildren(List<DynamicLayoutUnit> children) {
        this.children = children;
    }

    public float getHeight() {
        return height;
    }


    /**
     * Horizontal padding plus the left and right margins plus the border on both sides; for
     * example, padding 4+4, margins 2+2 and border 1 give 8+4+2 = 14.
     */
    public float getOuterWidth() {
        BrickStyle style = rootBrick.getStyle();
        return getHorizontalPadding() + style.getMarginLeft() + style.getMarginRight() + style.getBorderSize() * 2;
    }

    public BrickInfo getRootBrick() {
        return rootBrick;
    }

    public float getGap() {
        return gap;
    }

    public List<DynamicLayoutUnit> getChildren() {
        return children;
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * Replaces childGroups with a new list that keeps only non-empty groups, in their order; a
     * null or empty list is left as it is.
     */
    public void removeEmptyChildGroups() {
        List<List<DynamicLayoutUnit>> childGroups = this.childGroups;

        if (childGroups != null && childGroups.size() > 0) {
            List<List<DynamicLayoutUnit>> result = new ArrayList<>();

            for (List<DynamicLayoutUnit> units : this.childGroups) {
                if (units != null && units.size() > 0) {
                    result.add(units);
                }
            }

            this.childGroups = result;
        }
    }

    public float getX() {
        return x;
    }

    public float getSpacing() {
        return spacing;
    }

    public float getWidth() {
        return width;
    }

    public void setChildGroups(List<List<DynamicLayoutUnit>> childGroups) {
        this.childGroups = childGroups;
    }

    public void setRemainWidth(float remainWidth) {
        this.remainWidth = remainWidth;
    }

    @Override
    public String toString() {
        // Leaving out parent keeps the recursive printing of children from climbing back up the
        // tree.
        return "DynamicLayoutUnit{" +
                "id='" + unitId + '\'' +
                ", x=" + x +
                ", y=" + y +
                ", width=" + width +
                ", height=" + height +
                ", remainWidth=" + remainWidth +
                ", rootBrick=" + rootBrick +
                ", childrenBrickUnits=" + children +
                '}';
    }

    public void setParent(DynamicLayoutUnit parent) {
        this.parent = parent;
    }

    // 任一边的值为负时返回true
    public boolean hasNegativeSize() {

        return rootBrick.getStyle().getLeft() < 0
                || rootBrick.getStyle().getTop() < 0
                || rootBrick.getStyle().getRight() < 0
                || rootBrick.getStyle().getBottom() < 0;
    }

    /**
     * Vertical counterpart of getOuterWidth: padding top and bottom, margins top and bottom, and
     * the border counted twice.
     */
    public float getOuterHeight() {
        BrickStyle style = rootBrick.getStyle();
        return getVerticalPadding() + style.getMarginTop() + style.getMarginBottom() + style.getBorderSize() * 2;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public boolean isChildrenEmpty() {
        if (children == null || children.size() <= 0) {
            return true;
        }
        return false;
    }

    public void setRootBrick(BrickInfo rootBrick) {
        this.rootBrick = rootBrick;
    }

    public float getY() {
        return y;
    }

    /**
     * TextUtils.equals treats a null display as unequal, so a brick with no display is not flex.
     */
    public boolean isFlex() {
        String display = rootBrick.getStyle().getDisplay();

        if (TextUtils.equals(display, "flex")) {
            return true;
        }
        return false;
    }

    public void setGap(float gap) {
        this.gap = gap;
    }

    public DynamicLayoutUnit getParent() {
        return parent;
    }

    public int getVerticalPadding() {
        BrickStyle style = rootBrick.getStyle();
        return style.getPaddingTop() + style.getPaddingBottom();
    }

    /**
     * Creates the list on first use, so children stays null until a child is added.
     */
    public void addChild(DynamicLayoutUnit unit) {
        if (children == null) {
            children = new ArrayList<>();
        }

        children.add(unit);
    }

    public int getHorizontalPadding() {
        BrickStyle style = rootBrick.getStyle();
        return style.getPaddingLeft() + style.getPaddingRight();
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public String getId() {
        return unitId;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }
}
