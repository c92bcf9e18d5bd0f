package app.ui.item;

import androidx.core.content.ContextCompat;

import com.caltedex.alaui.R;
import com.caltedex.alaui.chart.AlaNineChart;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.mikephil.charting.data.Entry;

import app.chart.NineChartComparator;
import app.util.AlaLog;

import java.util.Collections;
import java.util.List;

public class NineChartItem extends BaseItem {
    public List<AlaNineChart.ChartLabel> nineValues;

    public static class NineChartProvider extends BaseBinder {
        @Override
        public int getLayoutId() {
            return R.layout.item_nine_chart;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            NineChartItem item = (NineChartItem) o;
            AlaNineChart chart = baseViewHolder.getView(R.id.chart);
            List<AlaNineChart.ChartLabel> nineValues = item.nineValues;
            if (nineValues != null) {
                for(int i=0;i<(chart.b_3.c());++i){
                    chart.b_3.a(i).clear();
                }
                try{
                    Collections.sort(nineValues,new NineChartComparator(chart));
                    for(AlaNineChart.ChartLabel chartLabel : nineValues){
                        int startValue = chartLabel.startValue;
                        int endValue = chartLabel.endValue;
                        // keep the point inside the visible axis ranges
                        startValue = Math.min(Math.max(startValue, 50), 190);
                        endValue = Math.min(Math.max(endValue, 1), 60);
                        c.g.a.a.d.l_2 s = (c.g.a.a.d.u) chart.b_3.a(chartLabel.text, true);
                        if (s != null) {
                            s.b(new Entry(startValue, endValue));
                        }
                    }
                }catch (Exception e){
                    AlaLog.logError(e.getMessage());
                }
                chart.getXAxis().a(195f);
                chart.getXAxis().b(50f);
                chart.getXAxis().z.clear();
                c.g.a.a.c.g_2 lineForTop = new c.g.a.a.c.g_2(96, "");
                lineForTop.i = ContextCompat.getColor(chart.context, R.color.ala_text_title);
                chart.getXAxis().a(lineForTop);
                c.g.a.a.c.g_2 lineForMid = new c.g.a.a.c.g_2(142, "");
                lineForMid.i = ContextCompat.getColor(chart.context, R.color.ala_text_title);
                chart.getXAxis().a(lineForMid);
                chart.getAxisLeft().a(65f);
                chart.getAxisLeft().b(1f);
                chart.getAxisLeft().z.clear();
                c.g.a.a.c.g_2 lineForTop1 = new c.g.a.a.c.g_2(20, "");
                lineForTop1.i = ContextCompat.getColor(chart.context, R.color.ala_text_title);
                chart.getAxisLeft().a(lineForTop1);
                c.g.a.a.c.g_2 lineForMid1 = new c.g.a.a.c.g_2(39, "");
                lineForMid1.i = ContextCompat.getColor(chart.context, R.color.ala_text_title);
                chart.getAxisLeft().a(lineForMid1);
                chart.b_3.a();
                chart.invalidate();
            }
        }
    }
}
