/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.solvelix.bean;

public class Weather {
}
