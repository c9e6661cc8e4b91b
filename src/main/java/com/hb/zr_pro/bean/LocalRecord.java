/*
 * Mutable bean for one local browsing record with id, title, link, image URLs and operation time.
 */
package com.hb.zr_pro.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// 本地浏览记录，新建时记下当前时间
public class LocalRecord {

    private String id;
    private String title;
    private String link;
    private String imageUrls;
    private String oprTime;

    /**
     * Leaves every field null, oprTime included, for code that fills the record through setters.
     */
    public LocalRecord() {
    }

    public LocalRecord(String id, String title) {
        this.id = id;
        this.title = title;
        // A fresh SimpleDateFormat on each call means no formatter is shared between threads. It
        // uses the device's default zone, unlike FeedParser's fixed Shanghai zone, so the two time
        // strings may not compare directly.
        this.oprTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public String getOprTime() {
        return oprTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setOprTime(String oprTime) {
        this.oprTime = oprTime;
    }
}
