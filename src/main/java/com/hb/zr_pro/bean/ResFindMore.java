/*
 * Holds a list of subscription sources in three nested levels. The outer object carries a status
 * code, a message and a RetObjBean, which adds a total, a title, a label and a list of RowsBean
 * entries. Every type is a plain mutable holder: each getter returns its field as stored and each
 * setter overwrites it, with no checks or derived values. RowsBean alone implements Serializable,
 * and because it is a static nested class it can be serialized without its enclosing objects.
 */
package com.hb.zr_pro.bean;

import java.io.Serializable;
import java.util.List;

// 订阅源列表
public class ResFindMore {

    /**
     * A primitive int, so a code that was never set reads as 0 and cannot be told apart from a
     * real 0.
     */
    private int retCode;
    private String retMsg;
    /**
     * Stays null until setRetObj is called, so callers must check it before reaching total, title,
     * label or rows.
     */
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
     * Payload of the outer object; its fields are independent, and nothing keeps total, title and
     * label consistent with the rows list.
     */
    public static class RetObjBean {

        /**
         * Set on its own, with nothing here tying it to rows.size(), so it can differ from the
         * number of rows actually held.
         */
        private int total;
        private String title;
        private String label;
        /**
         * Null by default; an empty list and a missing list are different states that callers must
         * handle separately.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public String getTitle() {
            return title;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Returns the stored list itself, not a copy, so edits made through it change this object
         * too.
         */
        public List<RowsBean> getRows() {
            return rows;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * Keeps the caller's list reference as is; later changes to that list show up here without
         * another call.
         */
        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * No serialVersionUID is declared, so the JVM derives one from the class shape, and
         * adding, removing or retyping a field changes it.
         */
        public static class RowsBean implements Serializable {

            private String id;
            private String name;
            private String link;
            private String img;
            private String maxImg;
            private String abstractContent;
            private int count;
            private int findCount;
            private String lastTime;
            private String pubTime;
            private int sort;
            private String userGroupId;
            /**
             * Its accessors are isCheck and setCheck, so under JavaBeans naming the property is
             * check, while isTag and isRecommend use isIsTag/setIsTag and
             * isIsRecommend/setIsRecommend and so keep the is prefix.
             */
            private boolean isCheck;
            private boolean isTag;
            private boolean isRecommend;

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

            public String getMaxImg() {
                return maxImg;
            }

            public String getAbstractContent() {
                return abstractContent;
            }

            public int getCount() {
                return count;
            }

            public int getFindCount() {
                return findCount;
            }

            public String getLastTime() {
                return lastTime;
            }

            public String getPubTime() {
                return pubTime;
            }

            public int getSort() {
                return sort;
            }

            public String getUserGroupId() {
                return userGroupId;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public boolean isIsTag() {
                return isTag;
            }

            public boolean isIsRecommend() {
                return isRecommend;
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

            public void setMaxImg(String maxImg) {
                this.maxImg = maxImg;
            }

            public void setAbstractContent(String abstractContent) {
                this.abstractContent = abstractContent;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setFindCount(int findCount) {
                this.findCount = findCount;
            }

            public void setLastTime(String lastTime) {
                this.lastTime = lastTime;
            }

            public void setPubTime(String pubTime) {
                this.pubTime = pubTime;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setUserGroupId(String userGroupId) {
                this.userGroupId = userGroupId;
            }

            public void setCheck(boolean isCheck) {
                this.isCheck = isCheck;
            }

            public void setIsTag(boolean isTag) {
                this.isTag = isTag;
            }

            public void setIsRecommend(boolean isRecommend) {
                this.isRecommend = isRecommend;
            }
        }
    }
}
