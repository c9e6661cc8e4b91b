/*
 * Mutable bean for a locally stored group: id, name, owning userId and creation time. All four are
 * strings, all are null until set, and each has a plain getter and setter.
 */
package com.hb.zr_pro.bean;

// 本地分组
public class Group {

    private String id;
    private String name;
    private String userId;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
