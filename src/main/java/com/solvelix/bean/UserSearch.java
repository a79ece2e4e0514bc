/*
 * Wraps UserSearchData under BaseBean; getData returns the field unchanged.
 */
package com.solvelix.bean;

public class UserSearch extends BaseBean {
    private UserSearchData data;

    public UserSearchData getData() {
        return data;
    }

    public void setData(UserSearchData data) {
        this.data = data;
    }
}
