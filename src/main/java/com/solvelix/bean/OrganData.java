/*
 * Serializable type with no fields, so serialising it writes no state of its own.
 */
package com.solvelix.bean;

import java.io.Serializable;

public class OrganData implements Serializable {
}
