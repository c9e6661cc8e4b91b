/*
 * Holds one subscription record as a plain mutable object that the LiteOrm @Table annotation maps
 * to the local_subscribe table. The constructor sets all four fields at once, and the setters
 * change them one at a time afterwards.
 */
package com.hb.zr_pro.bean;

import com.litesuits.orm.db.annotation.Table;

@Table("local_subscribe")
public class LocalSubscribe {
    private String id;
    private String title;
    private int count;
    /**
     * lastTime is kept as a String, so it is stored as text and never parsed as a date here.
     */
    private String lastTime;

    public LocalSubscribe(String id, String title, int count, String lastTime) {
        this.id = id;
        this.title = title;
        this.count = count;
        this.lastTime = lastTime;
    }

    public int getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getTitle() {
        return title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
