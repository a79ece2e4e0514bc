/*
 * Holds the details of one orderable service commodity: names and code, prices, provider info,
 * order rules, sales status and, for combined items, the child services and their ComboSum. Values
 * stay strings except can_order and is_bundling, which are read as booleans. commodity_name and
 * code have getters only, while every other field also has a setter.
 */
package com.solvelix.bean;

import java.util.List;

public class ServiceOrderContentData {
    /**
     * No setter exists, so code in this class never assigns commodity_name; the same holds for
     * code.
     */
    private String commodity_name;

    public String getCommodity_name() {
        return commodity_name;
    }

    private String code;

    public String getCode() {
        return code;
    }

    /**
     * Stored and returned as given, and unlike can_order it is not turned into a boolean.
     */
    private String vip; //会员

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    private String order_msg;

    public String getOrder_msg() {
        return order_msg;
    }

    public void setOrder_msg(String order_msg) {
        this.order_msg = order_msg;
    }

    private String can_order;

    public boolean getCan_order() {
        // True only for the exact string "1"; null or any other value reads as false.
        return "1".equals(can_order);
    }

    public void setCan_order(String can_order) {
        this.can_order = can_order;
    }

    private String brief; // 简介

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    private String distance; // 距离

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    private String pay; // 订单成交数

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    private String comment; // 评论

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }


    /**
     * order_price and original_price are both strings, so showing a discount needs both parsed,
     * and either can be null.
     */
    private String order_price; // 现价

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    private String original_price; // 原价

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }


    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    private String certificate;

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    private String commodity_id;  //商品id

    public String getCommodity_id() {
        return commodity_id;
    }

    public void setCommodity_id(String commodity_id) {
        this.commodity_id = commodity_id;
    }

    private String is_bundling;//该商品是否可以被组合：1不可以，2可以

    /**
     * True only for exactly "1"; null or any other value gives false.
     */
    public boolean getIs_bundling() {
        return "1".equals(is_bundling);
    }

    public void setIs_bundling(String is_bundling) {
        this.is_bundling = is_bundling;
    }

    private String nickname;  //昵称

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    private String order_name; //已服务的别名

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    private String sales_status;//销售状态：1下架，2上架

    /**
     * Returns the raw status code rather than a boolean, so callers compare it against the codes
     * themselves.
     */
    public String getSales_status() {
        return sales_status;
    }

    public void setSales_status(String sales_status) {
        this.sales_status = sales_status;
    }

    // 若该商品是组合商品，则此处返回服务子商品列表
    private List<ComboService_list> service_list;

    /**
     * Can be null because no empty list is substituted, so check it before iterating.
     */
    public List<ComboService_list> getService_list() {
        return service_list;
    }

    public void setService_list(List<ComboService_list> service_list) {
        this.service_list = service_list;
    }

    private String service_terms;//服务标准

    public String getService_terms() {
        return service_terms;
    }

    public void setService_terms(String service_terms) {
        this.service_terms = service_terms;
    }

    /**
     * Typed as ComboSum, while total_price is a separate plain string, and this class keeps no
     * link between the two.
     */
    private ComboSum sum;

    public ComboSum getSum() {
        return sum;
    }

    public void setSum(ComboSum sum) {
        this.sum = sum;
    }

    private String title; // 标题

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String total_price; //总价格

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
