/*
 * Holds a page of server comments and a has_next flag, which is true only for "1"; the list can be
 * null.
 */
package com.solvelix.bean;

import java.util.List;

public class TheServerCommentListData {
    private List<TheServerComment_list> comment_list;

    public List<TheServerComment_list> getComment_list() {
        return comment_list;
    }

    /**
     * Although named setTheServerComment_list, this setter writes the comment_list field.
     */
    public void setTheServerComment_list(List<TheServerComment_list> comment_list) {
        this.comment_list = comment_list;
    }

    private String has_next;

    public boolean getHas_next() {
        return "1".equals(has_next);
    }

    public void setHas_next(String has_next) {
        this.has_next = has_next;
    }
}
