/*
 * Wraps a SlideShowData payload; getData returns null when no payload was set.
 */
package com.solvelix.bean;

public class SlideShow extends BaseBean {
    private SlideShowData data;

    public SlideShowData getData() {
        return data;
    }

}
