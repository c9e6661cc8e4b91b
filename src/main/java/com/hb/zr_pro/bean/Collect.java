/*
 * Mutable bean for one saved favourite that holds an id, title, link, image URLs and a time
 * string. Each field has a plain getter and setter with no validation, and every field starts as
 * null.
 */
package com.hb.zr_pro.bean;

// 本地收藏
public class Collect {

    private String id;
    private String title;
    private String link;
    private String imageUrls;
    private String oprTime;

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
