package app.ui.item;

import com.caltedex.alaui.widget.CircleDataView;
import com.github.mikephil.charting.data.Entry;

import core.util.FormatUtil;

public class CandleSelectListener implements c.g.a.a.h.d_2 {
    private final CircleDataView firstView, secondView;
    private final CandleChartItem data;

    public CandleSelectListener(CandleChartItem.CandleChartProvider host, CandleChartItem data, CircleDataView firstView, CircleDataView secondView) {
        this.data = data;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void a() {
        firstView.setValue(data.values[0]);
        secondView.setValue(data.values[1]);
    }

    @Override
    public void a(Entry e, c.g.a.a.f.d_2 h) {
        if (data.mode == 1) {
            firstView.setValue(FormatUtil.formatTime(data.candles.get((int) h.a_4).g));
            secondView.setValue(FormatUtil.formatTime(data.candles.get((int) h.a_4).h));
        } else if (data.mode == 2) {
            firstView.setValue(data.candles.get((int) h.a_4).g + "");
            secondView.setValue(data.candles.get((int) h.a_4).h + "");
        } else if (data.mode == 3) {
            firstView.setValue(FormatUtil.formatPace(data.candles.get((int) h.a_4).g, 100));
            secondView.setValue(FormatUtil.formatPace(data.candles.get((int) h.a_4).h, 100));
        } else if (data.mode == 4) {
            firstView.setValue(FormatUtil.formatPace(data.candles.get((int) h.a_4).g, 500));
            secondView.setValue(FormatUtil.formatPace(data.candles.get((int) h.a_4).h, 500));
        }
    }
}
