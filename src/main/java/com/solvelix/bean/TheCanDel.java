/*
 * Wraps a TheCanDelData payload with a getter and a setter; getData can return null.
 */
package com.solvelix.bean;

public class TheCanDel extends BaseBean {
    private TheCanDelData data;

    public TheCanDelData getData() {
        return data;
    }

    public void setData(TheCanDelData data) {
        this.data = data;
    }
}
