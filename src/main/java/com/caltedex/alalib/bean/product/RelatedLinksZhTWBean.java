/*
 * Same shape as RelatedLinksEnUSBean: a display name and a link, each stored and returned
 * unchanged.
 */
package com.caltedex.alalib.bean.product;

public class RelatedLinksZhTWBean {
    public String dispName;
    public String link;

    public String getDispName() {
        return dispName;
    }

    public String getLink() {
        return link;
    }

    public void setDispName(String dispName) {
        this.dispName = dispName;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
