package com.solvelix.bean;

import java.io.Serializable;

/**
 * Holds one slider picture and its text as read-only strings, and is Serializable.
 */
public class SliderData implements Serializable {
    private String pic;

    public String getPic() {
        return pic;
    }

    private String text;

    public String getText() {
        return text;
    }

}
