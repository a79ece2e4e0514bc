/*
 * Carries a SelfieContentData payload alongside what BaseBean holds, and the payload getter never
 * returns null.
 */
package com.solvelix.bean;

public class SelfieContent extends BaseBean {
    private SelfieContentData data;

    public SelfieContentData getData() {
        // Creates an empty payload on first access and stores it, so later calls return the same
        // object and changes to it persist.
        if(data == null){
            data = new SelfieContentData();
        }
        return data;
    }
}
