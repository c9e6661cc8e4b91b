/*
 * Describes a subscription source stored on the device: its id, name, link, image and summary, the
 * group it belongs to, a count, an order value and three times. Every field goes through plain
 * accessors with no checks, so an unset count or sort reads 0 and an unset string reads null. The
 * times are plain strings, so their format is whatever the code that sets them writes.
 */
package com.hb.zr_pro.bean;

// 本地订阅源
public class Subscription {

    private String id;
    private String name;
    private String link;
    private String img;
    private String abstractContent;
    /**
     * Links the source to a group by id only; nothing here checks that such a group exists.
     */
    private String groupId;
    private int findCount;
    private String pubTime;
    private String lastTime;
    /**
     * An int here, while SubParams carries sort as a String, so values must be converted between
     * the two.
     */
    private int sort;
    private String oprTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getImg() {
        return img;
    }

    public String getAbstractContent() {
        return abstractContent;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getFindCount() {
        return findCount;
    }

    public String getPubTime() {
        return pubTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public int getSort() {
        return sort;
    }

    public String getOprTime() {
        return oprTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setAbstractContent(String abstractContent) {
        this.abstractContent = abstractContent;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setFindCount(int findCount) {
        this.findCount = findCount;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setOprTime(String oprTime) {
        this.oprTime = oprTime;
    }
}
