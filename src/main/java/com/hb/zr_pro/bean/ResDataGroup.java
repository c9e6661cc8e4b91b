/*
 * Response bean for grouped data. retCode and retMsg give the outcome, and retObj holds a total
 * and a list of rows. Each row is a name with three ints: num, val and groupType.
 */
package com.hb.zr_pro.bean;

import java.util.List;

// 数据分组
public class ResDataGroup {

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

        /**
         * The total is stored on its own and is not derived from rows.
         */
        private int total;
        /**
         * setRows keeps the given list itself rather than a copy.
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

            private String name;
            /**
             * num, val and groupType are primitives, so unset values read as 0 and cannot be told
             * apart from a real 0.
             */
            private int num;
            private int val;
            private int groupType;

            public String getName() {
                return name;
            }

            public int getNum() {
                return num;
            }

            public int getVal() {
                return val;
            }

            public int getGroupType() {
                return groupType;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setVal(int val) {
                this.val = val;
            }

            public void setGroupType(int groupType) {
                this.groupType = groupType;
            }
        }
    }
}
