/*
 * Response for a paged list of favourites. retCode and retMsg give the outcome, and retObj wraps
 * the total count and the rows. Each row holds its own id next to an informationId, with title,
 * link, a single image string and a creation time.
 */
package com.hb.zr_pro.bean;

import java.util.List;

// 收藏列表
public class ResCollection {

    private int retCode;
    private String retMsg;
    /**
     * Null until set, and getRetObj supplies no default, so callers check it before use.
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
         * The total is kept apart from rows and is not computed from them.
         */
        private int total;
        /**
         * setRows stores the given list reference, so changes to that list later show through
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

        public static class RowsBean {

            private String id;
            private String informationId;
            private String title;
            private String link;
            /**
             * A single img string here, while Information and Collect use an imageUrls field.
             */
            private String img;
            private String createTime;

            public String getId() {
                return id;
            }

            public String getInformationId() {
                return informationId;
            }

            public String getTitle() {
                return title;
            }

            public String getLink() {
                return link;
            }

            public String getImg() {
                return img;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInformationId(String informationId) {
                this.informationId = informationId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
