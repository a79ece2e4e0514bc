package com.solvelix.bean;

public class ServiceOrderContent extends BaseBean {
    private ServiceOrderContentData data;

    /**
     * Returns null when no data was set; callers check before use.
     */
    public ServiceOrderContentData getData() {
        return data;
    }
}
