/*
 * Orders ActivityLapLayer entries by lap index, reading the direction from the shared settings'
 * ascendingPower flag at each comparison.
 */
package app.sport.listener.lap;

import com.caltedex.alalib.bean.file.ActivityLapLayer;
import com.caltedex.alaui.fragment.sport_detail.SportLapFragment;

import java.util.Comparator;

public class LapComparator implements Comparator {
    public final SportLapFragment.LapSettings lapInfo;

    public LapComparator(SportLapFragment fragment, SportLapFragment.LapSettings lapInfo) {
        this.lapInfo = lapInfo;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        ActivityLapLayer x1 = (ActivityLapLayer) obj1;
        ActivityLapLayer x2 = (ActivityLapLayer) obj2;
        int sComparison;
        // True sorts ascending: laps 2 and 5 give 2 - 5 = -3, so lap 2 comes first. False swaps
        // the operands, so lap 5 comes first.
        if (lapInfo.ascendingPower) {
            sComparison = x1.getLapIndex() - x2.getLapIndex();
        } else {
            sComparison = x2.getLapIndex() - x1.getLapIndex();
        }
        return sComparison;
    }
}
