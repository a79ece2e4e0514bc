/*
 * Holds whether the item can be deleted, true only when can_del is exactly "2", along with its
 * share info; both fields are settable.
 */
package com.solvelix.bean;

public class TheCanDelData {
    private String can_del;

    public boolean getCan_del() {
        return "2".equals(can_del);
    }

    public void setCan_del(String can_del) {
        this.can_del = can_del;
    }

    private ShareObj share_info;

    public ShareObj getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareObj share_info) {
        this.share_info = share_info;
    }

}
