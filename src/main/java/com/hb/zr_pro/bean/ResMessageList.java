/*
 * Holds a list of messages. A status code and a message wrap a RetObjBean with a total and a list
 * of RowsBean entries, each carrying an id, title, content, publish time, image and url. RowsBean
 * implements Serializable, so single messages can be serialized on their own, apart from the list.
 */
package com.hb.zr_pro.bean;

import java.io.Serializable;
import java.util.List;

// 消息列表
public class ResMessageList {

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

    public static class RetObjBean {

        private int total;
        /**
         * Null until set; the list reference is shared with the caller rather than copied.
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
         * No serialVersionUID is declared, so the JVM derives one from the class shape, and
         * changing the fields changes it.
         */
        public static class RowsBean implements Serializable {

            private String id;
            private String title;
            private String content;
            private String pubTime;
            /**
             * No method in this class assigns image or url; their getters return whatever is in
             * those fields, which is null by default.
             */
            private String image;
            private String url;

            public String getId() {
                return id;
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

            public void setId(String id) {
                this.id = id;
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

            public String getImage() {
                return image;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
