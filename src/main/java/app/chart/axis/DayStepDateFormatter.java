/*
 * Labels an axis whose points are stepDays apart as month/day, adding value times stepDays days to
 * startDate.
 */
package app.chart.axis;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Calendar;

public class DayStepDateFormatter extends ValueFormatter {

    public Calendar startDate;
    public int stepDays;

    public DayStepDateFormatter(Calendar startDate, int stepDays) {
        this.startDate = startDate;
        this.stepDays = stepDays;
    }

    @Override
    public String getFormattedValue(float value) {
        if (value % 1 == 0) {
            try {
                Calendar date = Calendar.getInstance();
                date.setTime(startDate.getTime());
                // Each whole axis value is one step: a value of 2 with stepDays 7 from 1 March
                // gives "3/15". Fractional values and exceptions give an empty label.
                date.add(Calendar.DAY_OF_YEAR, (int) (value * stepDays));

                return (date.get(Calendar.MONTH) + 1) + "/" + date.get(Calendar.DATE);
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }
}
