/*
 * One point-data screen, with index, display and layout texts and its ordered DataFieldBean list.
 * Only the index is parsed, while the other values pass through unchanged.
 */
package com.caltedex.alalib.bean.file.exchange.screen;

import java.util.List;

public class PointDataScreenBean {

    public String index;
    public String display;
    public String layout;
    public List<DataFieldBean> dataField;

    public List<DataFieldBean> getDataField() {
        return dataField;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * Returns -1 for null or non-numeric text. setIndex writes the decimal form, so setIndex(2)
     * followed by getIndex() returns 2.
     */
    public int getIndex() {
        try {
            return Integer.valueOf(index);
        } catch (Exception e) {
            return -1;
        }
    }

    public String getLayout() {
        return layout;
    }

    public void setDataField(List<DataFieldBean> dataField) {
        this.dataField = dataField;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setIndex(int index) {
        this.index = String.valueOf(index);
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    @Override
    public String toString() {
        // dataField is rendered by the list's own toString, which uses each DataFieldBean's
        // toString.
        return "PointDataScreenBean{" +
                "index='" + index + '\'' +
                ", display='" + display + '\'' +
                ", layout='" + layout + '\'' +
                ", dataField=" + dataField +
                '}';
    }
}
