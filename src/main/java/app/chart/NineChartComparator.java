/*
 * Sorts AlaNineChart labels by ascending startValue, using the difference of the two values: a
 * label starting at 10 sorts before one starting at 40.
 */
package app.chart;

import com.caltedex.alaui.chart.AlaNineChart;

import java.util.Comparator;

public class NineChartComparator implements Comparator {
    public NineChartComparator(AlaNineChart aThis) {
    }

    @Override
    public int compare(Object left, Object right) {
        AlaNineChart.ChartLabel leftObj = (AlaNineChart.ChartLabel)left;
        AlaNineChart.ChartLabel rightObj = (AlaNineChart.ChartLabel)right;
        int lft = leftObj.startValue;

        int rgt = rightObj.startValue;
        return lft - rgt;
    }
}
