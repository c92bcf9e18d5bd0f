/*
 * Labels a day-indexed chart axis as month/day, treating each whole axis value as a count of days
 * after startDate.
 */
package app.chart.axis;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Calendar;

public class DateAxisFormatter extends ValueFormatter {

    public Calendar startDate;

    public DateAxisFormatter(Calendar startDate) {
        this.startDate = startDate;
    }

    @Override
    public String getFormattedValue(float value) {
        // Fractional axis values get an empty label, and so does any exception thrown while
        // building the date.
        if (value % 1 == 0) {
            try {
                Calendar date = Calendar.getInstance();
                date.setTime(startDate.getTime());
                date.add(Calendar.DAY_OF_YEAR, (int) value);

                // Calendar months count from 0, hence the +1: a value of 3 from 30 January gives
                // "2/2".
                return (date.get(Calendar.MONTH) + 1) + "/" + date.get(Calendar.DATE);
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }
}
