/*
 * Wraps a SetUpInfoData payload with a getter and a setter; getData can return null.
 */
package com.solvelix.bean;

public class SetUpInfo extends BaseBean {
    private SetUpInfoData data;

    public SetUpInfoData getData() {
        return data;
    }

    public void setData(SetUpInfoData data) {
        this.data = data;
    }
}
