/*
 * Holds one page of selfie comments along with a paging flag, a total count, reply permission,
 * share info and quick-reply texts. Coded string flags are turned into booleans and the count into
 * an int.
 */
package com.solvelix.bean;

import com.solvelix.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SelfieContentData {
    private String has_next;//是否有下一页：1有，2没有

    public boolean getHas_next() {
        // True only for the exact string "1", so null or "2" both mean there is no further page.
        return "1".equals(has_next);
    }

    public void setHas_next(String has_next) {
        this.has_next = has_next;
    }

    private String count; //评论总数

    public int getCount() {
        int count2 = 0;
        // Any exception thrown by StringUtils.toInt is swallowed and leaves 0, so a malformed
        // count reads as zero comments.
        try {
            count2 = StringUtils.toInt(count);
        } catch (Exception e) {
        }
        return count2;
    }

    private String can_reply;//是否可评论：1不可，2可以

    public boolean getCan_reply() {
        // The value is trimmed before comparison, so " 2 " allows replies, while null or "1" gives
        // false.
        return can_reply != null && "2".equals(can_reply.trim());
    }

    private ShareObj share_info;

    public ShareObj getShare_info() {
        return share_info;
    }

    private List<SelfileContent> selfie_content;

    public List<SelfileContent> getSelfie_content() {
        // When the list is absent, an empty list is stored in its place, so callers can iterate
        // without a null check.
        if (selfie_content == null) {
            selfie_content = new ArrayList<>();
        }
        return selfie_content;
    }

    //快捷评论
    private List<String> quick_post;

    public List<String> getQuick_post() {
        // Unlike selfie_content, this list can come back null.
        return quick_post;
    }
}
