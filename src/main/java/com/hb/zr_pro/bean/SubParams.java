/*
 * Holds the values sent when a subscription source is edited, with one plain getter and setter per
 * field. No method checks or converts anything, so null strings and false flags pass through as
 * they were set.
 */
package com.hb.zr_pro.bean;

// 修改订阅源的参数
public class SubParams {

    private String id;
    private String name;
    private String abstractContent;
    private String link;
    private String img;
    private String dataType;
    /**
     * Unset flags read false, so a caller that never calls setTag or setRecommend sends false for
     * both.
     */
    private boolean tag;
    private boolean recommend;
    /**
     * Kept as a String, unlike the int sort of Subscription, so a numeric order must be turned
     * into text before it is set here.
     */
    private String sort;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAbstractContent() {
        return abstractContent;
    }

    public String getLink() {
        return link;
    }

    public String getImg() {
        return img;
    }

    public String getDataType() {
        return dataType;
    }

    public boolean isTag() {
        return tag;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAbstractContent(String abstractContent) {
        this.abstractContent = abstractContent;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
