/*
 * Public-field record for one listed thread: poster details, time, title and reply count as
 * strings, plus its Reply list.
 */
package com.solvelix.bean;

import java.util.List;

public class Thread_list {

    /**
     * time : 10-28
     * thread_id : 1
     * reply_count : 8
     */

    public String user_id;
    public String avatar;
    public String nickname;
    public String fake_id;
    public String time;
    public String title;
    public String thread_id;
    public String reply_count;
    public List<Reply> reply;
}
