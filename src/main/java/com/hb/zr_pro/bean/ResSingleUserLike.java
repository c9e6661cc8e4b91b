/*
 * Holds a response whose payload is a list of records, with an integer code and a message beside
 * it; each value is reached only through its getter and setter. It does no validation, paging or
 * sorting, so the list keeps the order and contents it was given.
 */
package com.hb.zr_pro.bean;

import java.util.List;

public class ResSingleUserLike {

  private int retCode;
  private String retMsg;
  /**
   * Null until setRetObj runs, so callers must check it before iterating; an empty list and null
   * are distinct states.
   */
  private List<RetObjBean> retObj;

  public int getRetCode() {
    return retCode;
  }

  public String getRetMsg() {
    return retMsg;
  }

  /**
   * Returns the stored list itself, so changes a caller makes to it are seen by this object.
   */
  public List<RetObjBean> getRetObj() {
    return retObj;
  }

  public void setRetCode(int retCode) {
    this.retCode = retCode;
  }

  public void setRetMsg(String retMsg) {
    this.retMsg = retMsg;
  }

  /**
   * Keeps the reference passed in without copying, so the caller and this object share one list.
   */
  public void setRetObj(List<RetObjBean> retObj) {
    this.retObj = retObj;
  }

  /**
   * Element type of the list; it shares its simple name with the nested record in
   * ResShareCollection, so the enclosing class must be named wherever both are in use. Besides its
   * article-style text fields it carries the userId, infoId and subscribeId strings exactly as
   * given, with no lookup behind them.
   */
  public static class RetObjBean {

    private String id;
    private int score;
    private String status;
    private String abstractContent;
    private String whereFrom;
    private String title;
    private String content;
    private String pubTime;
    private String link;
    private String imageUrls;
    private String userId;
    private String infoId;
    private String subscribeId;
    private String createTime;
    private int singleCount;

    public String getId() {
      return id;
    }

    public int getScore() {
      return score;
    }

    public String getStatus() {
      return status;
    }

    public String getAbstractContent() {
      return abstractContent;
    }

    public String getWhereFrom() {
      return whereFrom;
    }

    public String getTitle() {
      return title;
    }

    public String getContent() {
      return content;
    }

    public String getPubTime() {
      return pubTime;
    }

    public String getLink() {
      return link;
    }

    public String getImageUrls() {
      return imageUrls;
    }

    public String getUserId() {
      return userId;
    }

    public String getInfoId() {
      return infoId;
    }

    public String getSubscribeId() {
      return subscribeId;
    }

    public String getCreateTime() {
      return createTime;
    }

    public int getSingleCount() {
      return singleCount;
    }

    public void setId(String id) {
      this.id = id;
    }

    public void setScore(int score) {
      this.score = score;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public void setAbstractContent(String abstractContent) {
      this.abstractContent = abstractContent;
    }

    public void setWhereFrom(String whereFrom) {
      this.whereFrom = whereFrom;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public void setPubTime(String pubTime) {
      this.pubTime = pubTime;
    }

    public void setLink(String link) {
      this.link = link;
    }

    public void setImageUrls(String imageUrls) {
      this.imageUrls = imageUrls;
    }

    public void setUserId(String userId) {
      this.userId = userId;
    }

    public void setInfoId(String infoId) {
      this.infoId = infoId;
    }

    public void setSubscribeId(String subscribeId) {
      this.subscribeId = subscribeId;
    }

    public void setCreateTime(String createTime) {
      this.createTime = createTime;
    }

    public void setSingleCount(int singleCount) {
      this.singleCount = singleCount;
    }

  }
}
