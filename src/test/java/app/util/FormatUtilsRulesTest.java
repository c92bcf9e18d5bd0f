package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules the workout, report and profile screens rest on: heart-rate zones, duration and pace
 * text, distances in both unit systems, the body type grid, the input ranges and the calories.
 */
public class FormatUtilsRulesTest {

    @Test
    public void heartRateZonesByAgeAndByReserve() {
        // Age 30: maximum 190, zones at 50 to 100 % of it.
        assertArrayEquals(new int[]{95, 114, 133, 152, 171, 190}, FormatUtils.heartRateZonesByAge(30));
        // Reserve: rest 60 + (190 - 60) × share.
        assertArrayEquals(new int[]{125, 138, 151, 164, 177, 190}, FormatUtils.heartRateZonesByReserve(190, 60));
    }

    @Test
    public void durationAndPaceText() {
        assertEquals("1:02:05", FormatUtils.formatDuration(3725));
        assertEquals("01:05", FormatUtils.formatDuration(65));
        assertEquals("00:00", FormatUtils.formatDuration(-5));
        assertEquals(84600, FormatUtils.timeToSeconds("23:30"));
        assertEquals("7.5", FormatUtils.formatHours(27000));
        // 12 km/h is 5 minutes a kilometre, 30 s per 100 m and 2:30 per 500 m.
        assertEquals("5'00\"", FormatUtils.formatPacePerKm(12));
        assertEquals("0'30\"", FormatUtils.formatPace(12, 100));
        assertEquals("2'30\"", FormatUtils.formatPace(12, 500));
        assertEquals("0'00\"", FormatUtils.formatPacePerKm(0));
        // Average speed in km/h from metres over seconds.
        assertEquals(18.0, FormatUtils.calcAvgSpeed(5000, 1000), 1e-9);
        assertEquals(0.0, FormatUtils.calcAvgSpeed(5000, 0), 1e-9);
    }

    @Test
    public void metricAndImperialDistance() {
        assertEquals("5.23", FormatUtils.formatMetricDistance(5234));
        assertEquals("1.00", FormatUtils.formatImperialDistance(1609.344));
        assertEquals("10.0", FormatUtils.formatSpeedImperial(16.09344));
    }

    @Test
    public void bodyTypeGrid() {
        // Male, 175 cm, 70 kg, 20 % fat: index 18, both in the normal band.
        assertEquals(8, FormatUtils.getBodyType(0, 18, 20));
        assertEquals(0, FormatUtils.getBodyType(0, 15, 8));
        assertEquals(1, FormatUtils.getBodyType(0, 15, 28));
        assertEquals(4, FormatUtils.getBodyType(0, 22, 28));
        // The same 25 % fat is normal for a woman and high for a man.
        assertEquals(8, FormatUtils.getBodyType(1, 16, 25));
        assertEquals(7, FormatUtils.getBodyType(0, 18, 25));
    }

    @Test
    public void inputChecksRejectWrongEntries() {
        assertFalse(FormatUtils.hasFormatError("175", 0, 0));
        assertTrue(FormatUtils.hasFormatError("99", 0, 0));
        assertTrue(FormatUtils.hasFormatError("abc", 1, 0));
        assertFalse(FormatUtils.hasFormatError("154", 1, 1));
        assertTrue(FormatUtils.hasFormatError("600", 1, 1));
        assertFalse(FormatUtils.isInvalidTargetInput("8000", 2, 0));
        assertTrue(FormatUtils.isInvalidTargetInput("8000.5", 2, 0));
        assertTrue(FormatUtils.isInvalidTargetInput("25", 3, 0));
        assertFalse(FormatUtils.validate("190", 15, 0));
        assertTrue(FormatUtils.validate("230", 15, 0));
        assertEquals(70.5, FormatUtils.parseWeight("70,5", 60, 0), 1e-9);
        assertEquals(60.0, FormatUtils.parseWeight("", 60, 0), 1e-9);
    }

    @Test
    public void caloriesAndMet() {
        // 12 MET for 70 kg is 840 kcal an hour, 0.2333 a second.
        assertEquals(840.0 / 3600, FormatUtils.calcMetCalories(12, 70), 1e-9);
        // At rest: the male BMR of 1700.7 kcal a day, per second.
        assertEquals(1700.7 / 86400, FormatUtils.calcRestingCalories(true, 175, 70, 30), 1e-6);
        // A heart rate too low for the formula falls back to the resting rate.
        double vo2 = FormatUtils.calcVo2Max(true, 175, 70, 60, 5);
        assertEquals(FormatUtils.calcRestingCalories(true, 175, 70, 30),
                FormatUtils.calcHeartRateCalories(40, true, 30, 175, 70, vo2), 1e-9);
        assertTrue(FormatUtils.calcHeartRateCalories(150, true, 30, 175, 70, vo2) > FormatUtils.calcRestingCalories(true, 175, 70, 30));
        // 10 km/h at 170 steps a minute: 98 cm strides.
        assertEquals(98, FormatUtils.calcStrideLength(10, 170));
    }
}
