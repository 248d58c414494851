/*
 * Lets list items expose an int selection flag through one getter and setter pair.
 */
package com.kw.ddys.ys.model;

/**
 * 编辑个人资料列表项目
 */
public interface Selectable {
    public int getIsSelected();
    public void setIsSelected(int isSelected);
}
