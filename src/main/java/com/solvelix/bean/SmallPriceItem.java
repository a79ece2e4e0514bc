package com.solvelix.bean;

/**
 * 价格菜单
 */
public class SmallPriceItem {
    /**
     * Stays null until setParent is called; following parents walks up the menu from one entry.
     */
    private SmallPriceItem parent;

    public SmallPriceItem getParent() {
        return parent;
    }

    public void setParent(SmallPriceItem parent) {
        this.parent = parent;
    }

    /**
     * The id and every price below are read-only strings with no setter.
     */
    private String id; //小菜单的id

    public String getId() {
        return id;
    }

    private String programme; //小菜单的名称

    public String getProgramme() {
        return programme;
    }

    private String min_price; //最低价格

    public String getMin_price() {
        return min_price;
    }

    private String max_price; //最高价

    public String getMax_price() {
        return max_price;
    }

    private String avg_price; //平均价

    public String getAvg_price() {
        return avg_price;
    }

    /**
     * A primitive boolean, so a new item starts unselected (false) and is toggled only through
     * setIsChoice.
     */
    private boolean IsChoice; //是否被选择

    public boolean getIsChoice() {
        return IsChoice;
    }

    public void setIsChoice(boolean isChoice) {
        IsChoice = isChoice;
    }
}
