/*
 * Describes one selectable tag: its type, its display name and the icon resources for its normal
 * and selected look, all fixed at construction.
 */
package com.evrovan.safeline.framework.mark;

/**
 * 标签：类型0为不良号码，1为正常号码，2为用户添加的“其他”标签。
 */
public class TagItem {

    private final int type;
    private final String name;
    private final int iconRes;
    private final int selectedIconRes;

    public TagItem(int type, String name, int iconRes, int selectedIconRes) {
        this.type = type;
        this.name = name;
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
    }

    public TagItem(int type, String name) {
        // Both icons become 0, which Android never uses as a resource id.
        this(type, name, 0, 0);
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getSelectedIconRes() {
        return selectedIconRes;
    }
}
