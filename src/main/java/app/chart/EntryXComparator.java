package app.chart;

import com.caltedex.alaui.chart.QuadrantChart;
import com.github.mikephil.charting.data.Entry;

import java.util.Comparator;

/**
 * Orders entries by the value b() returns; the chart argument is not kept.
 */
public class EntryXComparator implements Comparator {
    public EntryXComparator(QuadrantChart aThis) {
    }

    @Override
    public int compare(Object left, Object right) {
        Entry leftObj = (Entry)left;
        Entry rightObj = (Entry)right;
        float lft = leftObj.getX();

        float rgt = rightObj.getX();
        // The x values are compared directly, so fractional differences keep their order.
        return Float.compare(lft, rgt);
    }
}
