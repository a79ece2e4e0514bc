package com.solvelix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the pic_list of SliderData entries, which can be null, and is Serializable.
 */
public class SlideShowData implements Serializable {
    private List<SliderData> pic_list;

    public List<SliderData> getPic_list() {
        return pic_list;
    }

}
