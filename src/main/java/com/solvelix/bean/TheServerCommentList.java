/*
 * Wraps a TheServerCommentListData payload with a getter and a setter; getData can return null.
 */
package com.solvelix.bean;

public class TheServerCommentList extends BaseBean {
    private TheServerCommentListData data;

    public TheServerCommentListData getData() {
        return data;
    }

    public void setData(TheServerCommentListData data) {
        this.data = data;
    }
}
