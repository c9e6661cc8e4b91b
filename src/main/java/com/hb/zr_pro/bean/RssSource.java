/*
 * Pairs a name with a link for one imported subscription source, as two plain String fields.
 */
package com.hb.zr_pro.bean;

// 导入的订阅源
public class RssSource {

    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
