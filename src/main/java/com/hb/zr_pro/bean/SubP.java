/*
 * Carries the values used to change a subscription source's category: an id, a data type, a tag
 * flag and a sort value. dataType and sort are Strings here, unlike the int fields of the same
 * names in ResInformation and ResFindMore rows, so values need converting when passed between
 * them.
 */
package com.hb.zr_pro.bean;

// 修改订阅源分类的参数
public class SubP {

    private String id;
    private String dataType;
    /**
     * Its accessors are isTag and setTag, so the JavaBeans property name is tag.
     */
    private boolean tag;
    private String sort;

    public String getId() {
        return id;
    }

    public String getDataType() {
        return dataType;
    }

    public boolean isTag() {
        return tag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
