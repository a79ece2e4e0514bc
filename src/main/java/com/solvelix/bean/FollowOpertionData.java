/*
 * Declares no members of its own beyond what BaseBean provides.
 */
package com.solvelix.bean;

public class FollowOpertionData extends BaseBean {
}
