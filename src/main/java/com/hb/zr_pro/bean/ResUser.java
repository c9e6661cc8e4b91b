/*
 * Holds a user-profile response: an integer code, a message and one nested record of account
 * details and activity counters, all exposed through plain getters and setters. No value is
 * checked or computed; the record keeps whatever the setters receive, and every time field stays
 * as text except weekTime, which is a long.
 */
package com.hb.zr_pro.bean;

/**
 * 用户信息
 */
public class ResUser {

  private String retMsg;
  private int retCode;
  private RetObjBean retObj;

  public String getRetMsg() {
    return retMsg;
  }

  public int getRetCode() {
    return retCode;
  }

  public RetObjBean getRetObj() {
    return retObj;
  }

  public void setRetMsg(String retMsg) {
    this.retMsg = retMsg;
  }

  public void setRetCode(int retCode) {
    this.retCode = retCode;
  }

  public void setRetObj(RetObjBean retObj) {
    this.retObj = retObj;
  }

  /**
   * Profile record held in retObj; like the same-named nested classes in the other response types,
   * it must be qualified as ResUser.RetObjBean wherever more than one of them is imported.
   */
  public static class RetObjBean {

    private String registerTime;//注册时间
    private String id;//用户id
    private String userName;//用户名
    private String password;//密码
    private String email;//邮箱
    private String description;//描述
    private String avatar;//头像
    /**
     * Starts at -1 instead of Java's default 0, so an instance whose setter never ran reports -1;
     * code reading this field should treat -1 as its own case rather than as one of the values a
     * setter supplied.
     */
    private int sex = -1;//性别
    private String nickName;//昵称
    private String birth;//出生日期
    private String loginTime;//最后一次登录时间
    /**
     * This and the counters below it are ints with no bound or sign check, and they read 0 when
     * never set.
     */
    private int points;//积分
    private int userLikeCount;//猜喜
    private int subscribeCount;//订阅
    private int readCount;//阅读
    private int collectCount;//浏览收藏
    private int messageCount;//留言
    private int checkInCount;//签到
    /**
     * Text, not a number, even though it sits among the counters; nothing here converts it.
     */
    private String achievement;//豆蚕
    /**
     * Kept as a long, unlike the other time fields, which are Strings, so it holds a raw numeric
     * value and is never formatted here.
     */
    private long weekTime;//七天周的时间戳

    public String getRegisterTime() {
      return registerTime;
    }

    public String getId() {
      return id;
    }

    public String getUserName() {
      return userName;
    }

    public String getPassword() {
      return password;
    }

    public String getEmail() {
      return email;
    }

    public String getDescription() {
      return description;
    }

    public String getAvatar() {
      return avatar;
    }

    public int getSex() {
      return sex;
    }

    public String getNickName() {
      return nickName;
    }

    public String getBirth() {
      return birth;
    }

    public String getLoginTime() {
      return loginTime;
    }

    public int getPoints() {
      return points;
    }

    public int getUserLikeCount() {
      return userLikeCount;
    }

    public int getSubscribeCount() {
      return subscribeCount;
    }

    public int getReadCount() {
      return readCount;
    }

    public int getCollectCount() {
      return collectCount;
    }

    public int getMessageCount() {
      return messageCount;
    }

    public int getCheckInCount() {
      return checkInCount;
    }

    public String getAchievement() {
      return achievement;
    }

    public long getWeekTime() {
      return weekTime;
    }

    public void setRegisterTime(String registerTime) {
      this.registerTime = registerTime;
    }

    public void setId(String id) {
      this.id = id;
    }

    public void setUserName(String userName) {
      this.userName = userName;
    }

    public void setPassword(String password) {
      this.password = password;
    }

    public void setEmail(String email) {
      this.email = email;
    }

    public void setDescription(String description) {
      this.description = description;
    }

    public void setAvatar(String avatar) {
      this.avatar = avatar;
    }

    /**
     * Stores the value as given, with no range check, so -1 can also be written back on purpose.
     */
    public void setSex(int sex) {
      this.sex = sex;
    }

    public void setNickName(String nickName) {
      this.nickName = nickName;
    }

    public void setBirth(String birth) {
      this.birth = birth;
    }

    public void setLoginTime(String loginTime) {
      this.loginTime = loginTime;
    }

    public void setPoints(int points) {
      this.points = points;
    }

    public void setUserLikeCount(int userLikeCount) {
      this.userLikeCount = userLikeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
      this.subscribeCount = subscribeCount;
    }

    public void setReadCount(int readCount) {
      this.readCount = readCount;
    }

    public void setCollectCount(int collectCount) {
      this.collectCount = collectCount;
    }

    public void setMessageCount(int messageCount) {
      this.messageCount = messageCount;
    }

    public void setCheckInCount(int checkInCount) {
      this.checkInCount = checkInCount;
    }

    public void setAchievement(String achievement) {
      this.achievement = achievement;
    }

    public void setWeekTime(long weekTime) {
      this.weekTime = weekTime;
    }
  }
}
