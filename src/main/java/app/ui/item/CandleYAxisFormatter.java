package app.ui.item;

import core.util.FormatUtil;

public class CandleYAxisFormatter extends c.g.a.a.e.e_2 {
    private final CandleChartItem data;

    public CandleYAxisFormatter(CandleChartItem.CandleChartProvider provider, CandleChartItem data) {
        super();
        this.data = data;
    }

    @Override
    public String a(float v) {
        if (data.mode == 1)
            return FormatUtil.formatTime(v);
        if (data.mode == 2)
            return (int) v + "";
        else if (data.mode == 3)
            return FormatUtil.formatPace(v, 100);
        else if (data.mode == 4)
            return FormatUtil.formatPace(v, 500);
        return "";
    }
}
