/*
 * Holds one page of user search results and a has-next code.
 */
package com.solvelix.bean;

import java.util.List;

public class UserSearchData {
    private List<UserSearchItem> user;
    /**
     * 0-无后续数据，1-有后续数据
     **/
    private String has_next;
    public List<UserSearchItem> getUser() {
        return user;
    }

    public boolean getHas_next() {
        // True only for "1"; null or "0" ends paging.
        return "1".equals(has_next) ? true : false;
    }

    public void setHas_next(String has_next) {
        this.has_next = has_next;
    }

    public void setUser(List<UserSearchItem> user) {
        this.user = user;
    }
}
