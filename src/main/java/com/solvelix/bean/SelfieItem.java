/*
 * Describes one selfie entry: the poster's ids, name and avatar, the image path and its size, the
 * score and ranking, the viewer's login flag, and the poster's level and certificate name. Every
 * field is a string, and only the login flag is turned into a boolean. The level and certificate
 * fields have getters but no setters.
 */
package com.solvelix.bean;

public class SelfieItem {
    private String is_login;

    public boolean getIs_login() {
        // True only for exactly "2"; null and every other value read as false.
        return "2".equals(is_login);
    }

    private String certificate_name;

    public String getCertificate_name() {
        return certificate_name;
    }

    private String level;//用户等级(1C,2B,3A,4S)
    private String level_name;//用户等级名称

    public String getLevel() {
        return level;
    }

    public String getLevel_name() {
        return level_name;
    }

    private String selfie_id; //主键id
    private String user_id;// 用户id
    private String path; //自拍秀图片地址
    private String score;//得分
    private String nickname;// 用户昵称
    private String avatar;// 用户头像
    /**
     * Width and height stay strings, so an aspect-ratio calculation has to parse both and handle
     * null.
     */
    private String width;// 图片的宽
    private String height;// 图片的高
    private String ranking; //我的排名

    public String getSelfie_id() {
        return selfie_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getPath() {
        return path;
    }

    public String getScore() {
        return score;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getRanking() {
        return ranking;
    }

    /**
     * These setters cover the selfie's core fields so an item can be built or patched; is_login,
     * level, level_name and certificate_name cannot be set through this class.
     */
    public void setSelfie_id(String selfie_id) {
        this.selfie_id = selfie_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

}
