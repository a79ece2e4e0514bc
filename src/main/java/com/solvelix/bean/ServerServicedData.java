/*
 * Holds a page of served commodities with paging and login flags, a category id and a user id.
 * Both flags are read as booleans, and every field has a setter.
 */
package com.solvelix.bean;

import java.util.List;

public class ServerServicedData {
    private List<Commodity_list> commodity_list;

    public List<Commodity_list> getCommodity_list() {
        return commodity_list;
    }

    public void setCommodity_list(List<Commodity_list> commodity_list) {
        this.commodity_list = commodity_list;
    }

    private String has_next;

    public boolean getHas_next() {
        // True only for "1"; any other value, including null, means there is no next page.
        return "1".equals(has_next);
    }

    public void setHas_next(String has_next) {
        this.has_next = has_next;
    }

    private String is_login;

    public boolean getIs_login() {
        // True only for "2"; ServerShowData, by contrast, returns its is_login as the raw string.
        return "2".equals(is_login);
    }

    public void setIs_login(String is_login) {
        this.is_login = is_login;
    }

    private String sp_type; //分类id
    private String user_id;

    public String getSp_type() {
        return sp_type;
    }

    public void setSp_type(String sp_type) {
        this.sp_type = sp_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
