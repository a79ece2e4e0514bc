/*
 * A plain holder with public string fields describing one prize: its name, introduction, thumbnail
 * and thumbnail size, number, quantity, time and id. No conversion or checking is done, so every
 * field can be null.
 */
package com.solvelix.bean;

public class ThePrize {
    /**
     * 奖品名称
     */
    public String name;

    /**
     * 奖品介绍
     */
    public String content;

    /**
     * 奖品缩略图
     */
    public String thumb;

    /**
     * 奖品序号
     */
    public String number;

    /**
     * 奖品数量
     */
    public String rand;

    /**
     * 缩略图的宽
     */
    public String width;

    /**
     * 缩略图的高
     */
    public String height;

    /**
     * 时间
     */
    public String addtime;

    /**
     * 奖品id
     */
    public String id;
}
