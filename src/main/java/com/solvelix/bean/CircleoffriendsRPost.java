package com.solvelix.bean;

/**
 * The post that blog/post_add returns: a full floor, read like any Post_list item.
 */
public class CircleoffriendsRPost extends Post_list {
}
