/*
 * Response for a paged list of feedback items. retCode and retMsg describe the outcome, and retObj
 * holds the total and the current rows. The nested static classes follow the nesting retObj, then
 * rows, then the fields of each row.
 */
package com.hb.zr_pro.bean;

import java.util.List;

// 意见反馈列表
public class ResAdviceList {

    private int retCode;
    private String retMsg;
    /**
     * Null until set, and getRetObj supplies no default, so callers check it before reading total
     * or rows.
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

    public static class RetObjBean {

        /**
         * The total is stored as given; nothing here ties it to the size of rows, so it can differ
         * from the rows held.
         */
        private int total;
        /**
         * setRows keeps the caller's list itself, so later changes to that list show through
         * getRows.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One feedback entry: its text, creation and update times, the author's nickname and
         * avatar, a mark, and the name of its feedback type, all held as strings that stay null
         * until set.
         */
        public static class RowsBean {

            private String content;
            private String createTime;
            private String updateTime;
            private String nickName;
            private String avatar;
            private String mark;
            private String adviceTypeName;

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getNickName() {
                return nickName;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getMark() {
                return mark;
            }

            public String getAdviceTypeName() {
                return adviceTypeName;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            public void setAdviceTypeName(String adviceTypeName) {
                this.adviceTypeName = adviceTypeName;
            }
        }
    }
}
