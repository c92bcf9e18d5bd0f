/*
 * Pair of numbers, a field index and a data format code, kept as strings. The getters parse them
 * to int and return -1 when the text is null or not a number, and the setters store the decimal
 * text.
 */
package com.caltedex.alalib.bean.file.exchange.screen;

public class DataFieldBean {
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

    @Override
    public String toString() {
        return "DataFieldBean{" +
                "index='" + index + '\'' +
                ", dataFormat='" + dataFormat + '\'' +
                '}';
    }
}
