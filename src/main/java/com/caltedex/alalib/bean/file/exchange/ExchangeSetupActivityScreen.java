/*
 * Serializable holder for an activity's screen setup. It holds an ordered list of point-data
 * screens, each with its own data fields, plus a list of summary fields. The accessors return and
 * store the lists themselves, not copies.
 */
package com.caltedex.alalib.bean.file.exchange;

import com.caltedex.alalib.bean.file.exchange.screen.PointDataScreenBean;
import com.caltedex.alalib.bean.file.exchange.screen.SummaryDataFieldBean;

import java.io.Serializable;
import java.util.List;

public class ExchangeSetupActivityScreen implements Serializable {

    public List<PointDataScreenBean> pointDataScreen;
    public List<SummaryDataFieldBean> summaryDataField;

    public List<PointDataScreenBean> getPointDataScreen() {
        return pointDataScreen;
    }

    public List<SummaryDataFieldBean> getSummaryDataField() {
        return summaryDataField;
    }

    public void setPointDataScreen(List<PointDataScreenBean> pointDataScreen) {
        this.pointDataScreen = pointDataScreen;
    }

    public void setSummaryDataField(List<SummaryDataFieldBean> summaryDataField) {
        this.summaryDataField = summaryDataField;
    }
}
