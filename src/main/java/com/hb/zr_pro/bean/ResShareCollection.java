/*
 * Holds one response as plain state: an integer code, a message string and a single nested record,
 * each reached only through its getter and setter. Nothing is validated or derived; until a setter
 * runs, the code reads 0 and the message and record read null.
 */
package com.hb.zr_pro.bean;

public class ResShareCollection {

  private int retCode;
  private String retMsg;
  private RetObjBean retObj;

  public int getRetCode() {
    return retCode;
  }

  public String getRetMsg() {
    return retMsg;
  }

  public RetObjBean getRetObj() {
    return retObj;
  }

  public void setRetCode(int retCode) {
    this.retCode = retCode;
  }

  public void setRetMsg(String retMsg) {
    this.retMsg = retMsg;
  }

  public void setRetObj(RetObjBean retObj) {
    this.retObj = retObj;
  }

  /**
   * Nested record carried in retObj; callers reach it as ResShareCollection.RetObjBean, and the
   * simple name must be qualified in any file that also imports the RetObjBean nested in
   * ResSingleUserLike. Its setters store values unchanged, so the time fields stay as text and are
   * never parsed here.
   */
  public static class RetObjBean {

    private String id;
    private String oprTime;
    /**
     * Read through isDeleteFlag rather than a get-prefixed method, following the boolean accessor
     * convention; defaults to false.
     */
    private boolean deleteFlag;
    private int dataType;
    private String title;
    private String abstractContent;
    private String whereFrom;
    private String link;
    private String content;
    private String author;
    private String pubTime;
    private int count;
    /**
     * A single String, not a list; this class does no splitting of its contents.
     */
    private String imageUrls;
    /**
     * This counter and clickNotGood are plain ints with no bounds check, so any value a setter
     * receives, including a negative one, is kept as is.
     */
    private int clickGood;
    private int clickNotGood;

    public String getId() {
      return id;
    }

    public String getOprTime() {
      return oprTime;
    }

    public boolean isDeleteFlag() {
      return deleteFlag;
    }

    public int getDataType() {
      return dataType;
    }

    public String getTitle() {
      return title;
    }

    public String getAbstractContent() {
      return abstractContent;
    }

    public String getWhereFrom() {
      return whereFrom;
    }

    public String getLink() {
      return link;
    }

    public String getContent() {
      return content;
    }

    public String getAuthor() {
      return author;
    }

    public String getPubTime() {
      return pubTime;
    }

    public int getCount() {
      return count;
    }

    public String getImageUrls() {
      return imageUrls;
    }

    public int getClickGood() {
      return clickGood;
    }

    public int getClickNotGood() {
      return clickNotGood;
    }

    public void setId(String id) {
      this.id = id;
    }

    public void setOprTime(String oprTime) {
      this.oprTime = oprTime;
    }

    public void setDeleteFlag(boolean deleteFlag) {
      this.deleteFlag = deleteFlag;
    }

    public void setDataType(int dataType) {
      this.dataType = dataType;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public void setAbstractContent(String abstractContent) {
      this.abstractContent = abstractContent;
    }

    public void setWhereFrom(String whereFrom) {
      this.whereFrom = whereFrom;
    }

    public void setLink(String link) {
      this.link = link;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public void setAuthor(String author) {
      this.author = author;
    }

    public void setPubTime(String pubTime) {
      this.pubTime = pubTime;
    }

    public void setCount(int count) {
      this.count = count;
    }

    public void setImageUrls(String imageUrls) {
      this.imageUrls = imageUrls;
    }

    public void setClickGood(int clickGood) {
      this.clickGood = clickGood;
    }

    public void setClickNotGood(int clickNotGood) {
      this.clickNotGood = clickNotGood;
    }
  }
}
