/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.solvelix.bean;

public class ReplyContent {
}
