package com.caltedex.alalib.bean;

/**
 * How one sport data field is shown: its title, the short title for narrow tiles, the icon-font
 * glyph and the colour resource.
 */
public class ShowData {
    public String title;
    public String titleLimit;
    public String icon;
    public int color;

    public ShowData(String title, String titleLimit, String icon, int color) {
        this.title = title;
        this.titleLimit = titleLimit;
        this.icon = icon;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleLimit() {
        return titleLimit;
    }

    public String getIcon() {
        return icon;
    }

    public int getColor() {
        return color;
    }
}
