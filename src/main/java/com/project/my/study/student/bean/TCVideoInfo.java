/*
 * All fields are public with no accessors, so callers read and write them directly.
 */
package com.project.my.study.student.bean;

/** One live room of the live list; fields are filled by the list manager. */
public class TCVideoInfo {
    public String userId;
    public String groupId;
    public String nickname;
    public String avatar;
    public String title;
    public String frontCover;
    public String playUrl;
    public String fileId;
    public boolean livePlay;
    public int likeCount;
    public int viewerCount;
    /**
     * Creation time as a long; nothing here gives its unit.
     */
    public long createTime;
}
