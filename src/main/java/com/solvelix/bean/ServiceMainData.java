/*
 * Holds the main service list page: commodities, slide banners, a total count, paging and login
 * values, an order value, a category id and a chat room value. Every value is returned as it was
 * stored, except has_next, which is turned into a boolean.
 */
package com.solvelix.bean;

import java.util.List;

public class ServiceMainData {
    private String chat; //当前地点可咨询的商家iM的房间号

    public String getChat() {
        return chat;
    }

    public void setChat(String chat) {
        this.chat = chat;
    }

    private List<Commodity_list> commodity_list;

    public List<Commodity_list> getCommodity_list() {
        return commodity_list;
    }

    public void setCommodity_list(List<Commodity_list> commodity_list) {
        this.commodity_list = commodity_list;
    }

    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    private String has_next;

    public boolean getHas_next() {
        // True only for exactly "1"; null, empty or "2" all mean this is the last page.
        return "1".equals(has_next);
    }

    public void setHas_next(String has_next) {
        this.has_next = has_next;
    }

    private String is_login;

    /**
     * Returned as a raw string, not a boolean, so its meaning is left to the caller.
     */
    public String getIs_login() {
        return is_login;
    }

    public void setIs_login(String is_login) {
        this.is_login = is_login;
    }

    private String order;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Can be null, because no empty list is substituted here as the lazy getters in
     * SelfieContentData do.
     */
    private List<SlideInfo> slide_info;

    public List<SlideInfo> getSlide_info() {
        return slide_info;
    }

    public void setSlide_info(List<SlideInfo> slide_info) {
        this.slide_info = slide_info;
    }

    private String sp_type;

    public String getSp_type() {
        return sp_type;
    }

    public void setSp_type(String sp_type) {
        this.sp_type = sp_type;
    }

}
