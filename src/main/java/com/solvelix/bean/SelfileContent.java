/*
 * Represents one comment on a selfie: its id, author, text, time and login flag, all filled by the
 * constructor. The selfie, width and height fields have neither a setter nor a constructor
 * argument, so code in this class never assigns them.
 */
package com.solvelix.bean;

public class SelfileContent {
    private String is_login;

    public boolean getIs_login() {
        // True only for "2"; the constructor stores is_login exactly as it is passed.
        return "2".equals(is_login);
    }


    private String selfie;

    public String getSelfie() {
        return selfie;
    }

    private String width; //图片宽

    public String getWidth() {
        return width;
    }

    private String height; //图片高

    public String getHeight() {
        return height;
    }

    /**
     * The only constructor takes seven strings in a fixed order, and because they share one type,
     * swapping content and time compiles without error.
     */
    public SelfileContent(String reply_id, String user_id, String nickname, String avatar, String content, String time, String is_login) {
        this.reply_id = reply_id;
        this.user_id = user_id;
        this.nickname = nickname;
        this.avatar = avatar;
        this.content = content;
        this.time = time;
        this.is_login = is_login;
    }

    private String reply_id; //评论id

    public String getReply_id() {
        return reply_id;
    }

    private String user_id;

    public String getUser_id() {
        return user_id;
    }


    private String nickname;

    public String getNickname() {
        return nickname;
    }


    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    private String content; //评论内容

    public String getContent() {
        return content;
    }


    private String time;

    public String getTime() {
        return time;
    }


}
