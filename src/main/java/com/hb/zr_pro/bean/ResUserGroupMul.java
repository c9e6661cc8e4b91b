/*
 * Holds user groups, each with a nested list of entries. A status code and a message wrap a
 * RetObjBean with a total and a list of RowsBean groups. Each group has an id, a name and its own
 * list of ListBean entries, each an image String and an int findCount. A reader walks retObj, then
 * rows, then each group's list, and any of these can be null when never set.
 */
package com.hb.zr_pro.bean;

import java.util.List;

// 分组及其订阅
public class ResUserGroupMul {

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
         * Top-level list of groups; null until set, and stored by reference.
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
            private String name;
            /**
             * Per-group list, separate from the outer rows list; a group can hold null here while
             * others hold lists.
             */
            private List<ListBean> list;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Holds only an image and a counter, with no id, so entries cannot be matched back to
             * other rows by this class alone.
             */
            public static class ListBean {

                private String img;
                /**
                 * Primitive int, so it reads as 0 when never set.
                 */
                private int findCount;

                public String getImg() {
                    return img;
                }

                public int getFindCount() {
                    return findCount;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public void setFindCount(int findCount) {
                    this.findCount = findCount;
                }
            }
        }
    }
}
