/*
 * Mutable bean for one article: FeedParser fills it from a feed entry and ReadRecords.saveAll
 * stores it. Each field has a plain getter and setter with no validation.
 */
package com.hb.zr_pro.bean;

// 本地资讯，字段与 ResInformation 的行一致
public class Information {

    /**
     * For feed entries this is a name-based UUID of subscription id and entry link, so repeated
     * fetches reproduce it.
     */
    private String id;
    private String title;
    /**
     * Raw HTML body from the feed, taken from the entry content or else its description.
     */
    private String abstractContent;
    /**
     * Plain text of that HTML as extracted by Jsoup.
     */
    private String content;
    /**
     * These counters default to 0, and FeedParser sets none of count, clickGood or clickNotGood.
     */
    private int count;
    private int clickGood;
    private int clickNotGood;
    private String link;
    /**
     * When FeedParser sets it, the image URLs found in the body are joined by commas into one
     * string.
     */
    private String imageUrls;
    private String author;
    /**
     * Source name; parse replaces the feed title with the subscription name.
     */
    private String whereFrom;
    /**
     * When FeedParser sets it, a yyyy-MM-dd HH:mm:ss string in Shanghai time, compared as a string
     * to find the newest entry.
     */
    private String pubTime;
    private String oprTime;
    /**
     * Parsed from the dataType string, and 0 when that string is absent or not all digits.
     */
    private int dataType;
    /**
     * False unless set; FeedParser leaves it unset.
     */
    private boolean deleteFlag;
    private String subscribeId;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAbstractContent() {
        return abstractContent;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public int getClickGood() {
        return clickGood;
    }

    public int getClickNotGood() {
        return clickNotGood;
    }

    public String getLink() {
        return link;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public String getAuthor() {
        return author;
    }

    public String getWhereFrom() {
        return whereFrom;
    }

    public String getPubTime() {
        return pubTime;
    }

    public String getOprTime() {
        return oprTime;
    }

    public int getDataType() {
        return dataType;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public String getSubscribeId() {
        return subscribeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAbstractContent(String abstractContent) {
        this.abstractContent = abstractContent;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setClickGood(int clickGood) {
        this.clickGood = clickGood;
    }

    public void setClickNotGood(int clickNotGood) {
        this.clickNotGood = clickNotGood;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setWhereFrom(String whereFrom) {
        this.whereFrom = whereFrom;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setOprTime(String oprTime) {
        this.oprTime = oprTime;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setSubscribeId(String subscribeId) {
        this.subscribeId = subscribeId;
    }
}
