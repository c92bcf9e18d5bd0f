/*
 * Index and data format code for one summary field, stored as text. The int getters return -1 when
 * the text is null or non-numeric, and the setters write decimal strings.
 */
package com.caltedex.alalib.bean.file.exchange.screen;

public class SummaryDataFieldBean {
    public String index;
    public String dataFormat;

    public int getDataFormat() {
        try {
            return Integer.valueOf(dataFormat);
        } catch (Exception e) {
            return -1;
        }
    }

    public int getIndex() {
        try {
            return Integer.valueOf(index);
        } catch (Exception e) {
            return -1;
        }
    }

    public void setDataFormat(int dataFormat) {
        this.dataFormat = String.valueOf(dataFormat);
    }

    public void setIndex(int index) {
        this.index = String.valueOf(index);
    }
}
