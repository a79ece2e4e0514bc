/*
 * Holds one child service line of a combined order: name, quantity, unit, current and original
 * price, and the parent commodity id. Instances are built through the six-argument constructor,
 * every field can be changed through its setter, and the class implements Serializable so
 * instances can go through Java serialization.
 */
package com.solvelix.bean;

import java.io.Serializable;

public class SonServiceItem implements Serializable {
    private String commodity_name;

    private String num;

    private String unit;

    private String order_price;

    private String original_price;

    /**
     * Links this item to its parent by an id string rather than by an object reference.
     */
    private String parent_id;

    /**
     * All six arguments are strings in the order name, num, unit, order_price, original_price,
     * parent_id, so mixing up the two prices compiles without error.
     */
    public SonServiceItem(String commodity_name, String num, String unit,
                          String order_price, String original_price, String parent_id) {
        this.commodity_name = commodity_name;
        this.num = num;
        this.unit = unit;
        this.order_price = order_price;
        this.original_price = original_price;
        this.parent_id = parent_id;
    }

    public String getCommodity_name() {
        return commodity_name;
    }

    public void setCommodity_name(String commodity_name) {
        this.commodity_name = commodity_name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

}
