package com.solvelix.bean;

import java.io.Serializable;

/**
 * Serializable so it can be passed as one object; its public fields may be null.
 */
public class ShareObj implements Serializable {
    public String share_id; //分享的id标识
    public String title; // 标题
    public String description;// 内容
    public String thumb; //缩略图
    public String url; //链接
}
