/*
 * Builds a lookup table that maps integer ids to RawDataDefinition records and shares one copy
 * through a lazily created static instance. Where this code sets them, a record holds group and
 * item ids, two target keys, English and two Chinese names, unit texts, a default value text and
 * sometimes a value format code. getInstance creates the object on first use, the constructor runs
 * initMap, and initMap fills the SparseArray in one long sequence. Each StringFormats.chain call
 * in that sequence receives the definition built just before it, that definition's id, and the id
 * and group for the next one. After construction no method of this class changes the array; getMap
 * and getRawData only read it.
 */
package com.caltedex.alalib.bean.file.raw;

import android.util.SparseArray;

import app.text.StringFormats;

public class RawDataTable {
    /**
     * Stays null until the first getInstance call and then holds the shared table. Because it is
     * public and static, other code can also read it directly.
     */
    public static RawDataTable instance;
    /**
     * The keys are the numeric ids, from 17 up to 3843 in this table, not the item id strings.
     * getMap hands out this same object.
     */
    public SparseArray<RawDataDefinition> map;

    /**
     * Every construction runs initMap. A table made with new is therefore a second, independent
     * copy, filled the same way but separate from the one getInstance keeps.
     */
    public RawDataTable() {
        initMap();
    }

    /**
     * Creates the table only when instance is null, so the first call pays for building the whole
     * map. Every later call returns that same object.
     */
    public static RawDataTable getInstance() {
        if (instance == null) instance = new RawDataTable();
        return instance;
    }

    // Each chain call stores the previous definition under its id and starts the next one.
    private void initMap() {
        // A fresh array is made on each initMap run. It must exist before the first chain call
        // below, which receives map as its first argument.
        map = new SparseArray<>();

//        group 1
        RawDataDefinition totalTime = new RawDataDefinition();
        // The first entry is built with new and given id 17 and group 1 by hand, because there is
        // no earlier definition to pass to a chain call. Its id 17 is then the first int passed
        // next to it in the following call.
        totalTime.setId(17);
        totalTime.setGroupId(1);
        totalTime.setItemId("1");
        totalTime.setTargetKey1(17);
        totalTime.setTargetKey2(12);
        totalTime.setNameEnUs("Total time");
        totalTime.setNameZhTw("總時間");
        totalTime.setNameZhCn("总时间");
        totalTime.setDefaultValue("00:00");
        // Format 16 with the default text "00:00" is shared by the five group 1 time entries, and
        // no other entry in the table uses format 16.
        totalTime.setValueFormat(16);

        // Worked example of the argument order: 17 is the id totalTime was given above, totalTime
        // is that definition, and 18 and 1 are the id and group for the definition returned here.
        // Every later chain call follows the same order, and its first int always matches the
        // fourth int of the call before it, or the setId value for a definition made with new.
        RawDataDefinition totalActivityTime = StringFormats.chain(map, 17,
                totalTime, 18, 1);
        // setBase receives an item id string, two numbers and the English name. totalTime sets
        // values of these kinds one at a time with setItemId, setTargetKey1, setTargetKey2 and
        // setNameEnUs. The Chinese names, default and format are still set separately afterwards.
        StringFormats.setBase(totalActivityTime, "2",
                17, 13, "Total activity time");
        totalActivityTime.setNameZhTw("總活動時間");
        totalActivityTime.setNameZhCn("总活动时间");
        totalActivityTime.setDefaultValue("00:00");
        totalActivityTime.setValueFormat(16);

        RawDataDefinition totalRestTime = StringFormats.chain(map, 18,
                totalActivityTime, 19, 1);
        StringFormats.setBase(totalRestTime, "3",
                17, 14, "Total rest time");
        totalRestTime.setNameZhTw("總休息時間");
        totalRestTime.setNameZhCn("总休息时间");
        totalRestTime.setDefaultValue("00:00");
        totalRestTime.setValueFormat(16);

        RawDataDefinition lapActivityTime = StringFormats.chain(map, 19,
                totalRestTime, 20, 1);
        StringFormats.setBase(lapActivityTime, "4",
                18, 6, "Lap activity time");
        lapActivityTime.setNameZhTw("當圈活動時間");
        lapActivityTime.setNameZhCn("当圈活动时间");
        lapActivityTime.setDefaultValue("00:00");
        lapActivityTime.setValueFormat(16);

        RawDataDefinition lapRestTime = StringFormats.chain(map, 20,
                lapActivityTime, 21, 1);
        // lapRestTime passes the same two numbers, 18 and 6, as lapActivityTime above. In what
        // this method sets, the two entries differ only in item id, id and names.
        StringFormats.setBase(lapRestTime, "5",
                18, 6, "Lap rest time");
        lapRestTime.setNameZhTw("當圈休息時間");
        lapRestTime.setNameZhCn("当圈休息时间");
        lapRestTime.setDefaultValue("00:00");
        lapRestTime.setValueFormat(16);

//        group 2
        RawDataDefinition totalDistance = StringFormats.chain(map, 21,
                lapRestTime, 33, 2);
        // Group 2 starts at 33 right after group 1 ended at 21. In most groups the first id is the
        // group number times 16 plus 1, here 2 × 16 + 1 = 33, which leaves unused id gaps between
        // groups.
        StringFormats.setBase(totalDistance, "1",
                17, 15, "Total distance");
        // The four-string form of setNames receives the Traditional and Simplified names and two
        // unit texts. The setUnitZhCn that follows repeats the fourth string, "公里", and that
        // repeat follows every four-string setNames call in this table.
        StringFormats.setNames(totalDistance, "總距離", "总距离", "km", "公里");
        totalDistance.setUnitZhCn("公里");
        totalDistance.setDefaultValue("0");
        // Format 33 is used by the two distance entries in group 2 and by no other entry.
        totalDistance.setValueFormat(33);

        RawDataDefinition lapDistance = StringFormats.chain(map, 33,
                totalDistance, 34, 2);
        StringFormats.setBase(lapDistance, "2",
                18, 7, "Lap distance");
        StringFormats.setNames(lapDistance, "當圈距離", "当圈距离", "km", "公里");
        lapDistance.setUnitZhCn("公里");
        lapDistance.setDefaultValue("0");
        lapDistance.setValueFormat(33);

//        group 3
        RawDataDefinition totalLaps = StringFormats.chain(map, 34,
                lapDistance, 49, 3);
        // From group 3 on, many entries use the three-string setNames form: the two Chinese names
        // plus one more string, here "0". Entries set this way get no setUnitZhCn or
        // setDefaultValue call of their own.
        StringFormats.setBase(totalLaps, "1",
                17, 9, "Total lap");
        StringFormats.setNames(totalLaps, "總圈數", "总圈数", "0");

        RawDataDefinition lapIndex = StringFormats.chain(map, 49,
                totalLaps, 50, 3);
        StringFormats.setBase(lapIndex, "2",
                18, 1, "Lap index");
        StringFormats.setNames(lapIndex, "圈數", "圈数", "0");

        RawDataDefinition lapName = StringFormats.chain(map, 50,
                lapIndex, 51, 3);
        StringFormats.setBase(lapName, "3",
                18, 3, "Lap name");
        StringFormats.setNames(lapName, "當圈名稱", "当圈名称", "");

        RawDataDefinition activityLaps = StringFormats.chain(map, 51,
                lapName, 52, 3);
        StringFormats.setBase(activityLaps, "4",
                17, 10, "Activity lap");
        StringFormats.setNames(activityLaps, "活動圈數", "活动圈数", "0");

        RawDataDefinition restLaps = StringFormats.chain(map, 52,
                activityLaps, 53, 3);
        // restLaps reuses item id "4" from activityLaps. This cannot clash in map, whose int keys
        // are the numeric ids, here 52 for activityLaps and 53 for restLaps.
        StringFormats.setBase(restLaps, "4",
                17, 11, "Rest lap");
        StringFormats.setNames(restLaps, "休息圈數", "休息圈数", "0");

//        group 4
        RawDataDefinition totalSets = StringFormats.chain(map, 53,
                restLaps, 65, 4);
        // Group 4 is the largest block in the table: nine entries with ids 65 to 73 and item ids
        // "1" to "9" in order.
        StringFormats.setBase(totalSets, "1",
                17, 9, "Total set");
        StringFormats.setNames(totalSets, "總組數", "总组数", "0");

        RawDataDefinition setIndex = StringFormats.chain(map, 65,
                totalSets, 66, 4);
        StringFormats.setBase(setIndex, "2",
                18, 1, "Set Index");
        StringFormats.setNames(setIndex, "序號", "序號", "");

        RawDataDefinition setName = StringFormats.chain(map, 66,
                setIndex, 67, 4);
        StringFormats.setBase(setName, "3",
                18, 3, "Name");
        StringFormats.setNames(setName, "名稱", "名称", "");

        RawDataDefinition groupIndex = StringFormats.chain(map, 67,
                setName, 68, 4);
        StringFormats.setBase(groupIndex, "4",
                18, 3, "Group Index");
        StringFormats.setNames(groupIndex, "動作序號", "动作序号", "");


        RawDataDefinition activitySets = StringFormats.chain(map, 68,
                groupIndex, 69, 4);
        StringFormats.setBase(activitySets, "5",
                17, 10, "Activity sets");
        StringFormats.setNames(activitySets, "活動組數", "活动组数", "0");

        RawDataDefinition restSets = StringFormats.chain(map, 69,
                activitySets, 70, 4);
        StringFormats.setBase(restSets, "6",
                17, 11, "Rest sets");
        StringFormats.setNames(restSets, "休息組數", "休息组数", "0");

        RawDataDefinition liveReps = StringFormats.chain(map, 70,
                restSets, 71, 4);
        StringFormats.setBase(liveReps, "7",
                18, 24, "Live Reps");
        StringFormats.setNames(liveReps, "目前次數", "目前次数", "0");

        RawDataDefinition lastReps = StringFormats.chain(map, 71,
                liveReps, 72, 4);
        StringFormats.setBase(lastReps, "8",
                18, 24, "Last Reps");
        StringFormats.setNames(lastReps, "上組次數", "上组次数", "0");

        RawDataDefinition totalReps = StringFormats.chain(map, 72,
                lastReps, 73, 4);
        StringFormats.setBase(totalReps, "9",
                17, 49, "Total Reps");
        StringFormats.setNames(totalReps, "總次數", "總次数", "0");


//        group 5
        RawDataDefinition currentPace = StringFormats.chain(map, 73,
                totalReps, 81, 5);
        // Group 5 holds the per-kilometre paces, ids 81 to 85. All five use format 23 and the
        // default text --'--" instead of a number.
        StringFormats.setBase(currentPace, "1",
                19, 10, "Current pace");
        StringFormats.setNames(currentPace, "目前配速", "目前配速", "/km", "/公里");
        currentPace.setUnitZhCn("/公里");
        currentPace.setDefaultValue("--'--\"");
        currentPace.setValueFormat(23);

        RawDataDefinition avgPace = StringFormats.chain(map, 81,
                currentPace, 82, 5);
        StringFormats.setBase(avgPace, "2",
                17, 27, "Avg pace");
        StringFormats.setNames(avgPace, "平均配速", "平均配速", "/km", "/公里");
        avgPace.setUnitZhCn("/公里");
        avgPace.setDefaultValue("--'--\"");
        avgPace.setValueFormat(23);

        RawDataDefinition laPace = StringFormats.chain(map, 82,
                avgPace, 83, 5);
        StringFormats.setBase(laPace, "3",
                18, 11, "Lap avg pace");
        StringFormats.setNames(laPace, "當圈平均配速", "当圈平均配速", "/km", "/公里");
        laPace.setUnitZhCn("/公里");
        laPace.setDefaultValue("--'--\"");
        laPace.setValueFormat(23);

        RawDataDefinition bestPace = StringFormats.chain(map, 83,
                laPace, 84, 5);
        StringFormats.setBase(bestPace, "4",
                17, 28, "Best pace");
        StringFormats.setNames(bestPace, "最佳配速", "最佳配速", "/km", "/公里");
        bestPace.setUnitZhCn("/公里");
        bestPace.setDefaultValue("--'--\"");
        bestPace.setValueFormat(23);

        RawDataDefinition avgMovingPace = StringFormats.chain(map, 84,
                bestPace, 85, 5);
        StringFormats.setBase(avgMovingPace, "5",
                17, 29, "Avg moving pace");
        StringFormats.setNames(avgMovingPace, "平均移動配速", "平均移動配速", "/km", "/公里");
        avgMovingPace.setUnitZhCn("/公里");
        avgMovingPace.setDefaultValue("--'--\"");
        avgMovingPace.setValueFormat(23);

//        group 6
        RawDataDefinition currentPaceP100 = StringFormats.chain(map, 85,
                avgMovingPace, 97, 6);
        // Group 6, ids 97 to 100, repeats the first four pace entries of group 5 with the same two
        // numbers and Chinese names. It uses /100m units and format 21 instead.
        StringFormats.setBase(currentPaceP100, "1",
                19, 10, "Current pace");
        StringFormats.setNames(currentPaceP100, "目前配速", "目前配速", "/100m", "/100公尺");
        currentPaceP100.setUnitZhCn("/100公尺");
        currentPaceP100.setDefaultValue("--'--\"");
        currentPaceP100.setValueFormat(21);

        RawDataDefinition avgPaceP100 = StringFormats.chain(map, 97,
                currentPaceP100, 98, 6);
        StringFormats.setBase(avgPaceP100, "2",
                17, 27, "Avg pace");
        StringFormats.setNames(avgPaceP100, "平均配速", "平均配速", "/100m", "/100公尺");
        avgPaceP100.setUnitZhCn("/100公尺");
        avgPaceP100.setDefaultValue("--'--\"");
        avgPaceP100.setValueFormat(21);

        RawDataDefinition lapPaceP100 = StringFormats.chain(map, 98,
                avgPaceP100, 99, 6);
        StringFormats.setBase(lapPaceP100, "3",
                18, 11, "Lap avg pace");
        StringFormats.setNames(lapPaceP100, "當圈平均配速", "当圈平均配速", "/100m", "/100公尺");
        lapPaceP100.setUnitZhCn("/100公尺");
        lapPaceP100.setDefaultValue("--'--\"");
        lapPaceP100.setValueFormat(21);

        RawDataDefinition maxPaceP100 = StringFormats.chain(map, 99,
                lapPaceP100, 100, 6);
        StringFormats.setBase(maxPaceP100, "4",
                17, 28, "Max pace");
        StringFormats.setNames(maxPaceP100, "最佳配速", "最佳配速", "/100m", "/100公尺");
        maxPaceP100.setUnitZhCn("/100公尺");
        maxPaceP100.setDefaultValue("--'--\"");
        maxPaceP100.setValueFormat(21);

//        group 208
        RawDataDefinition currentPaceP500 = StringFormats.chain(map, 100,
                maxPaceP100, 105, 208);
        // Group 208 departs from the times-16 numbering: its ids 105 to 108 follow group 6's last
        // id 100 instead of starting at 208 × 16 + 1. Its four /500m paces use format 22.
        StringFormats.setBase(currentPaceP500, "1",
                19, 10, "Current pace");
        StringFormats.setNames(currentPaceP500, "目前配速", "目前配速", "/500m", "/500公尺");
        currentPaceP500.setUnitZhCn("/500公尺");
        currentPaceP500.setDefaultValue("--'--\"");
        currentPaceP500.setValueFormat(22);

        RawDataDefinition avgPaceP500 = StringFormats.chain(map, 105,
                currentPaceP500, 106, 208);
        StringFormats.setBase(avgPaceP500, "2",
                17, 27, "Avg pace");
        StringFormats.setNames(avgPaceP500, "平均配速", "平均配速", "/500m", "/500公尺");
        avgPaceP500.setUnitZhCn("/500公尺");
        avgPaceP500.setDefaultValue("--'--\"");
        avgPaceP500.setValueFormat(22);

        RawDataDefinition LapPaceP500 = StringFormats.chain(map, 106,
                avgPaceP500, 107, 208);
        StringFormats.setBase(LapPaceP500, "3",
                18, 11, "Lap avg pace");
        StringFormats.setNames(LapPaceP500, "當圈平均配速", "当圈平均配速", "/500m", "/500公尺");
        LapPaceP500.setUnitZhCn("/500公尺");
        LapPaceP500.setDefaultValue("--'--\"");
        LapPaceP500.setValueFormat(22);

        RawDataDefinition maxPaceP500 = StringFormats.chain(map, 107,
                LapPaceP500, 108, 208);
        StringFormats.setBase(maxPaceP500, "4",
                17, 28, "Max pace");
        StringFormats.setNames(maxPaceP500, "最佳配速", "最佳配速", "/500m", "/500公尺");
        maxPaceP500.setUnitZhCn("/500公尺");
        maxPaceP500.setDefaultValue("--'--\"");
        maxPaceP500.setValueFormat(22);


//        group 7
        RawDataDefinition currentSpeed = StringFormats.chain(map, 108,
                maxPaceP500, 113, 7);
        // Group 7 speeds, ids 113 to 117, default to "0" and set no value format. From this point
        // to the end of initMap, no entry calls setValueFormat.
        StringFormats.setBase(currentSpeed, "1",
                19, 10, "Current speed");
        StringFormats.setNames(currentSpeed, "目前速度", "目前速度", "km/h", "公里/小時");
        currentSpeed.setUnitZhCn("公里/小時");
        currentSpeed.setDefaultValue("0");

        RawDataDefinition averageSpeed = StringFormats.chain(map, 113,
                currentSpeed, 114, 7);
        StringFormats.setBase(averageSpeed, "2",
                17, 27, "Avg speed");
        StringFormats.setNames(averageSpeed, "平均速度", "平均速度", "km/h", "公里/小時");
        averageSpeed.setUnitZhCn("公里/小時");
        averageSpeed.setDefaultValue("0");

        RawDataDefinition averageLapSpeed = StringFormats.chain(map, 114,
                averageSpeed, 115, 7);
        StringFormats.setBase(averageLapSpeed, "3",
                18, 11, "Lap avg speed");
        StringFormats.setNames(averageLapSpeed, "當圈平均速度", "当圈平均速度", "km/h", "公里/小時");
        averageLapSpeed.setUnitZhCn("公里/小時");
        averageLapSpeed.setDefaultValue("0");

        RawDataDefinition maxSpeed = StringFormats.chain(map, 115,
                averageLapSpeed, 116, 7);
        StringFormats.setBase(maxSpeed, "4",
                17, 28, "Max speed");
        StringFormats.setNames(maxSpeed, "最佳速度", "最佳速度", "km/h", "公里/小時");
        maxSpeed.setUnitZhCn("公里/小時");
        maxSpeed.setDefaultValue("0");

        RawDataDefinition avgMovingSpeed = StringFormats.chain(map, 116,
                maxSpeed, 117, 7);
        StringFormats.setBase(avgMovingSpeed, "5",
                17, 29, "Avg moving speed");
        StringFormats.setNames(avgMovingSpeed, "平均移動速度", "平均移动速度", "km/h", "公里/小時");
        avgMovingSpeed.setUnitZhCn("公里/小時");
        avgMovingSpeed.setDefaultValue("0");

//        group 8
        RawDataDefinition currentHR = StringFormats.chain(map, 117,
                avgMovingSpeed, 129, 8);
        // Group 8 spans ids 129 to 135. currentHR, hrChart, hrZone and hrPercentage all pass 19
        // and 9 to setBase, so four entries share those two numbers and differ in item id and
        // names.
        StringFormats.setBase(currentHR, "1",
                19, 9, "Current HR");
        StringFormats.setNames(currentHR, "目前心率", "目前心率", "bpm", "bpm");
        currentHR.setUnitZhCn("bpm");
        currentHR.setDefaultValue("0");

        RawDataDefinition avgHR = StringFormats.chain(map, 129,
                currentHR, 130, 8);
        StringFormats.setBase(avgHR, "2",
                17, 25, "Avg HR");
        StringFormats.setNames(avgHR, "平均心率", "平均心率", "bpm", "bpm");
        avgHR.setUnitZhCn("bpm");
        avgHR.setDefaultValue("0");

        RawDataDefinition avgLapHR = StringFormats.chain(map, 130,
                avgHR, 131, 8);
        StringFormats.setBase(avgLapHR, "3",
                18, 10, "Lap avg HR");
        StringFormats.setNames(avgLapHR, "當圈平均心率", "当圈平均心率", "bpm", "bpm");
        avgLapHR.setUnitZhCn("bpm");
        avgLapHR.setDefaultValue("0");

        RawDataDefinition hrChart = StringFormats.chain(map, 131,
                avgLapHR, 132, 8);
        // hrChart and hrZone get only names here. Unlike the other group 8 entries, neither sets a
        // unit or a default value.
        StringFormats.setBase(hrChart, "4",
                19, 9, "HR chart");
        hrChart.setNameZhTw("心率圖表");
        hrChart.setNameZhCn("心率图表");

        RawDataDefinition hrZone = StringFormats.chain(map, 132,
                hrChart, 133, 8);
        StringFormats.setBase(hrZone, "5",
                19, 9, "HR zone");
        hrZone.setNameZhTw("心率區間");
        hrZone.setNameZhCn("心率区间");

        RawDataDefinition maxHR = StringFormats.chain(map, 133,
                hrZone, 134, 8);
        StringFormats.setBase(maxHR, "6",
                17, 26, "Max HR");
        StringFormats.setNames(maxHR, "最大心率", "最大心率", "bpm", "bpm");
        maxHR.setUnitZhCn("bpm");
        maxHR.setDefaultValue("0");

        RawDataDefinition hrPercentage = StringFormats.chain(map, 134,
                maxHR, 135, 8);
        StringFormats.setBase(hrPercentage, "7",
                19, 9, "HR percentage");
        StringFormats.setNames(hrPercentage, "心率百分比", "心率百分比", "%", "%");
        hrPercentage.setUnitZhCn("%");
        hrPercentage.setDefaultValue("0");

//        group 9
        RawDataDefinition currentCadence = StringFormats.chain(map, 135,
                hrPercentage, 145, 9);
        // Group 9, ids 145 to 150, holds step-based values in spm, plus a step count and a step
        // length in cm.
        StringFormats.setBase(currentCadence, "1",
                19, 13, "Current cadence");
        StringFormats.setNames(currentCadence, "目前步頻", "目前步频", "spm", "spm");
        currentCadence.setUnitZhCn("spm");
        currentCadence.setDefaultValue("0");

        RawDataDefinition averageCadence = StringFormats.chain(map, 145,
                currentCadence, 146, 9);
        StringFormats.setBase(averageCadence, "2",
                17, 32, "Avg cadence");
        StringFormats.setNames(averageCadence, "平均步頻", "平均步频", "spm", "spm");
        averageCadence.setUnitZhCn("spm");
        averageCadence.setDefaultValue("0");

        RawDataDefinition averageLapCadence = StringFormats.chain(map, 146,
                averageCadence, 147, 9);
        StringFormats.setBase(averageLapCadence, "3",
                18, 14, "Lap avg cadence");
        StringFormats.setNames(averageLapCadence, "當圈平均步頻", "当圈平均步频", "spm", "spm");
        averageLapCadence.setUnitZhCn("spm");
        averageLapCadence.setDefaultValue("0");

        RawDataDefinition maxCadence = StringFormats.chain(map, 147,
                averageLapCadence, 148, 9);
        StringFormats.setBase(maxCadence, "4",
                17, 33, "Max cadence");
        StringFormats.setNames(maxCadence, "最大步頻", "最大步频", "spm", "spm");
        maxCadence.setUnitZhCn("spm");
        maxCadence.setDefaultValue("0");

        RawDataDefinition totalSteps = StringFormats.chain(map, 148,
                maxCadence, 149, 9);
        // totalSteps and averageStepLength both reuse item id "4" from maxCadence. Their numeric
        // ids 149 and 150 keep them apart in map.
        StringFormats.setBase(totalSteps, "4",
                17, 31, "Total Step");
        StringFormats.setNames(totalSteps, "總步數", "總步數", "steps", "步");
        totalSteps.setUnitZhCn("步");
        totalSteps.setDefaultValue("0");

        RawDataDefinition averageStepLength = StringFormats.chain(map, 149,
                totalSteps, 150, 9);
        StringFormats.setBase(averageStepLength, "4",
                17, 30, "Avg step length");
        StringFormats.setNames(averageStepLength, "平均步距", "平均步距", "cm", "公分");
        averageStepLength.setUnitZhCn("公分");
        averageStepLength.setDefaultValue("0");



//        group 10
        RawDataDefinition count11Group1 = StringFormats.chain(map, 150,
                averageStepLength, 161, 10);
        // Group 10, ids 161 to 164, reuses the English names of group 9's first four entries. It
        // uses rpm units, different Chinese names and different numbers: 18, 39, 15 and 40.
        StringFormats.setBase(count11Group1, "1",
                19, 18, "Current cadence");
        StringFormats.setNames(count11Group1, "目前踏頻", "目前踏频", "rpm", "rpm");
        count11Group1.setUnitZhCn("rpm");
        count11Group1.setDefaultValue("0");

        RawDataDefinition count11Group2 = StringFormats.chain(map, 161,
                count11Group1, 162, 10);
        StringFormats.setBase(count11Group2, "2",
                17, 39, "Avg cadence");
        StringFormats.setNames(count11Group2, "平均踏頻", "平均踏频", "rpm", "rpm");
        count11Group2.setUnitZhCn("rpm");
        count11Group2.setDefaultValue("0");

        RawDataDefinition count11Group3 = StringFormats.chain(map, 162,
                count11Group2, 163, 10);
        StringFormats.setBase(count11Group3, "3",
                18, 15, "Lap avg cadence");
        StringFormats.setNames(count11Group3, "當圈平均踏頻", "当圈平均踏频", "rpm", "rpm");
        count11Group3.setUnitZhCn("rpm");
        count11Group3.setDefaultValue("0");

        RawDataDefinition count11Group4 = StringFormats.chain(map, 163,
                count11Group3, 164, 10);
        StringFormats.setBase(count11Group4, "4",
                17, 40, "Max cadence");
        StringFormats.setNames(count11Group4, "最大踏頻", "最大踏频", "rpm", "rpm");
        count11Group4.setUnitZhCn("rpm");
        count11Group4.setDefaultValue("0");

//        group 11
        RawDataDefinition countSwimLap = StringFormats.chain(map, 164,
                count11Group4, 177, 11);
        // Group 11 covers ids 177 to 183. countSwimLap and currentSwimTotalStroke use the
        // three-string setNames form, and the rest use four strings with spm or empty units.
        StringFormats.setBase(countSwimLap, "1",
                17, 47, "Swim Reps");
        StringFormats.setNames(countSwimLap, "划數", "划数", "0");

        RawDataDefinition currentSwimCadence = StringFormats.chain(map, 177,
                countSwimLap, 178, 11);
        StringFormats.setBase(currentSwimCadence, "2",
                19, 22, "Swim cadence");
        StringFormats.setNames(currentSwimCadence, "目前划頻", "目前划频", "spm", "spm");
        currentSwimCadence.setUnitZhCn("spm");
        currentSwimCadence.setDefaultValue("0");

        RawDataDefinition currentSwimStroke = StringFormats.chain(map, 178,
                currentSwimCadence, 179, 11);
        StringFormats.setBase(currentSwimStroke, "3",
                18, 20, "Lap stroke");
        // Both unit strings are empty, and setUnitZhCn("") keeps the repeat pattern. The default
        // is still set to "0".
        StringFormats.setNames(currentSwimStroke, "當圈划數", "当圈划数", "", "");
        currentSwimStroke.setUnitZhCn("");
        currentSwimStroke.setDefaultValue("0");

        RawDataDefinition currentSwimLapCadence = StringFormats.chain(map, 179,
                currentSwimStroke, 180, 11);
        StringFormats.setBase(currentSwimLapCadence, "4",
                18, 19, "Lap avg cadence");
        StringFormats.setNames(currentSwimLapCadence, "當圈平均划頻", "当圈平均划频", "spm", "spm");
        currentSwimLapCadence.setUnitZhCn("spm");
        currentSwimLapCadence.setDefaultValue("0");

        RawDataDefinition currentSwimTotalStroke = StringFormats.chain(map, 180,
                currentSwimLapCadence, 181, 11);
        StringFormats.setBase(currentSwimTotalStroke, "5",
                17, 43, "Total Stroke");
        StringFormats.setNames(currentSwimTotalStroke, "總划數", "总划数", "0");

        RawDataDefinition currentSwimTotalCadence = StringFormats.chain(map, 181,
                currentSwimTotalStroke, 182, 11);
        StringFormats.setBase(currentSwimTotalCadence, "6",
                17, 44, "Avg cadence");
        StringFormats.setNames(currentSwimTotalCadence, "平均划頻", "平均划频", "spm", "spm");
        currentSwimTotalCadence.setUnitZhCn("spm");
        currentSwimTotalCadence.setDefaultValue("0");

        RawDataDefinition currentSwimBestCadence = StringFormats.chain(map, 182,
                currentSwimTotalCadence, 183, 11);
        StringFormats.setBase(currentSwimBestCadence, "7",
                17, 45, "Best cadence");
        StringFormats.setNames(currentSwimBestCadence, "最佳划頻", "最佳划频", "spm", "spm");
        currentSwimBestCadence.setUnitZhCn("spm");
        currentSwimBestCadence.setDefaultValue("0");

//        group 12
        RawDataDefinition averageSwimLapEfficiency = StringFormats.chain(map, 183,
                currentSwimBestCadence, 193, 12);
        // Group 12 holds only two entries, 193 and 194. The next entry, lastSwimLapEfficiency,
        // passes the English text "Last swolf" as both Chinese names.
        StringFormats.setBase(averageSwimLapEfficiency, "1",
                17, 15, "Avg swolf");
        StringFormats.setNames(averageSwimLapEfficiency, "平均效率指標", "平均效率指標", "0");

        RawDataDefinition lastSwimLapEfficiency = StringFormats.chain(map, 193,
                averageSwimLapEfficiency, 194, 12);
        StringFormats.setBase(lastSwimLapEfficiency, "2",
                18, 7, "Last swolf");
        StringFormats.setNames(lastSwimLapEfficiency, "Last swolf", "Last swolf", "0");

//        group 13
        RawDataDefinition currentWeightRecord = StringFormats.chain(map, 194,
                lastSwimLapEfficiency, 209, 13);
        // Group 13, ids 209 to 211, uses only the three-string form, so none of its three weight
        // entries gets a unit or an explicit default here.
        StringFormats.setBase(currentWeightRecord, "1",
                19, 26, "Current weight");
        StringFormats.setNames(currentWeightRecord, "目前重量", "目前重量", "0");

        RawDataDefinition totalWeight = StringFormats.chain(map, 209,
                currentWeightRecord, 210, 13);
        StringFormats.setBase(totalWeight, "2",
                18, 23, "Total weight");
        StringFormats.setNames(totalWeight, "總重量", "总重量", "0");

        RawDataDefinition activityWeight = StringFormats.chain(map, 210,
                totalWeight, 211, 13);
        StringFormats.setBase(activityWeight, "3",
                17, 48, "Activity weight");
        StringFormats.setNames(activityWeight, "活動累重", "活动累重", "0");

//        group 14
        RawDataDefinition group14Item1 = StringFormats.chain(map, 211,
                activityWeight, 225, 14);
        // Group 14 entries, ids 225 to 227, are created by chain calls alone and get no setBase,
        // setNames or other setter in this method. The same holds for groups 15 and 16 below and
        // for every entry of groups 238 and 240.
        RawDataDefinition group14Item2 = StringFormats.chain(map, 225,
                group14Item1, 226, 14);
        RawDataDefinition group14Item3 = StringFormats.chain(map, 226,
                group14Item2, 227, 14);

//        group 15
        RawDataDefinition count16group1 = StringFormats.chain(map, 227,
                group14Item3, 241, 15);
        // Group 15 has ids 241 and 242, both made by chain calls only. count16group2 is then
        // passed on to the group 16 call.
        RawDataDefinition count16group2 = StringFormats.chain(map, 241,
                count16group1, 242, 15);

//        group 16
        RawDataDefinition group16Item1 = StringFormats.chain(map, 242,
                count16group2, 257, 16);
        // Group 16 has ids 257 and 258. group16Item2 is the definition passed on to the group 17
        // call with id 258.
        RawDataDefinition group16Item2 = StringFormats.chain(map, 257,
                group16Item1, 258, 16);

//        group 17
        RawDataDefinition currentTemperature = StringFormats.chain(map, 258,
                group16Item2, 273, 17);
        // Group 17 temperatures, ids 273 to 276, all use the unit °c in every form and the default
        // "0".
        StringFormats.setBase(currentTemperature, "1",
                19, 30, "Temperature");
        StringFormats.setNames(currentTemperature, "目前溫度", "目前温度", "°c", "°c");
        currentTemperature.setUnitZhCn("°c");
        currentTemperature.setDefaultValue("0");

        RawDataDefinition avgTemperature = StringFormats.chain(map, 273,
                currentTemperature, 274, 17);
        StringFormats.setBase(avgTemperature, "2",
                17, 58, "Avg temperature");
        StringFormats.setNames(avgTemperature, "平均溫度", "平均温度", "°c", "°c");
        avgTemperature.setUnitZhCn("°c");
        avgTemperature.setDefaultValue("0");

        RawDataDefinition maxTemperature = StringFormats.chain(map, 274,
                avgTemperature, 275, 17);
        StringFormats.setBase(maxTemperature, "3",
                17, 59, "Max temperature");
        StringFormats.setNames(maxTemperature, "最大溫度", "最大温度", "°c", "°c");
        maxTemperature.setUnitZhCn("°c");
        maxTemperature.setDefaultValue("0");

        RawDataDefinition minTemperature = StringFormats.chain(map, 275,
                maxTemperature, 276, 17);
        // minTemperature reuses item id "3" from maxTemperature. Their ids, 276 and 275, keep them
        // apart in map.
        StringFormats.setBase(minTemperature, "3",
                17, 60, "Min temperature");
        StringFormats.setNames(minTemperature, "最低溫度", "最低温度", "°c", "°c");
        minTemperature.setUnitZhCn("°c");
        minTemperature.setDefaultValue("0");

//        group 18


        RawDataDefinition calories = StringFormats.chain(map, 276,
                minTemperature, 289, 18);
        // Group 18 has a single entry, id 289, which is handed straight to the group 19 call.
        StringFormats.setBase(calories, "1",
                17, 24, "Calories");
        StringFormats.setNames(calories, "卡路里", "卡路里", "kcal", "大卡");
        calories.setUnitZhCn("大卡");
        calories.setDefaultValue("0");

//        group 19
        RawDataDefinition currentAltitude = StringFormats.chain(map, 289,
                calories, 305, 19);
        // Group 19, ids 305 to 311, measures altitude, climb, drop and slope, all with metre
        // units.
        StringFormats.setBase(currentAltitude, "1",
                19, 5, "Altitude");
        StringFormats.setNames(currentAltitude, "目前海拔", "目前海拔", "m", "公尺");
        currentAltitude.setUnitZhCn("公尺");
        currentAltitude.setDefaultValue("0");

        RawDataDefinition totalClimb = StringFormats.chain(map, 305,
                currentAltitude, 306, 19);
        StringFormats.setBase(totalClimb, "2",
                17, 16, "Total climb");
        StringFormats.setNames(totalClimb, "累積爬升", "累积爬升", "m", "公尺");
        totalClimb.setUnitZhCn("公尺");
        // totalClimb and totalDrop default to "0.0", the only defaults in the table with a decimal
        // point. The rest of group 19 uses "0".
        totalClimb.setDefaultValue("0.0");

        RawDataDefinition totalDrop = StringFormats.chain(map, 306,
                totalClimb, 307, 19);
        StringFormats.setBase(totalDrop, "3",
                17, 17, "Total drop");
        StringFormats.setNames(totalDrop, "累積下降", "累积下降", "m", "公尺");
        totalDrop.setUnitZhCn("公尺");
        totalDrop.setDefaultValue("0.0");

        RawDataDefinition averageSlope = StringFormats.chain(map, 307,
                totalDrop, 308, 19);
        StringFormats.setBase(averageSlope, "4",
                17, 16, "Avg slope");
        // averageSlope passes the same two numbers as totalClimb, 17 and 16.
        StringFormats.setNames(averageSlope, "活動平均坡度", "活动平均坡度", "m", "公尺");
        averageSlope.setUnitZhCn("公尺");
        averageSlope.setDefaultValue("0");

        RawDataDefinition averageLapSlope = StringFormats.chain(map, 308,
                averageSlope, 309, 19);
        StringFormats.setBase(averageLapSlope, "5",
                18, 8, "Lap avg slope");
        StringFormats.setNames(averageLapSlope, "當圈平均坡度", "当圈平均坡度", "m", "公尺");
        averageLapSlope.setUnitZhCn("公尺");
        averageLapSlope.setDefaultValue("0");

        RawDataDefinition currentMaxAltitude = StringFormats.chain(map, 309,
                averageLapSlope, 310, 19);
        StringFormats.setBase(currentMaxAltitude, "6",
                17, 18, "Highest altitude");
        StringFormats.setNames(currentMaxAltitude, "最高海拔", "最高海拔", "m", "公尺");
        currentMaxAltitude.setUnitZhCn("公尺");
        currentMaxAltitude.setDefaultValue("0");

        RawDataDefinition currentMinAltitude = StringFormats.chain(map, 310,
                currentMaxAltitude, 311, 19);
        StringFormats.setBase(currentMinAltitude, "7",
                17, 19, "Minimum altitude");
        StringFormats.setNames(currentMinAltitude, "最低海拔", "最低海拔", "m", "公尺");
        currentMinAltitude.setUnitZhCn("公尺");
        currentMinAltitude.setDefaultValue("0");

//        group 20
        RawDataDefinition cadenceStroke = StringFormats.chain(map, 311,
                currentMinAltitude, 322, 20);
        // Group 20 starts one id later than the times-16 rule gives. 20 × 16 + 1 = 321 is never
        // used, and the first entry, 322, has item id "2", so id and item id line up as 322 = 320
        // + 2.
        StringFormats.setBase(cadenceStroke, "2",
                19, 34, "Current stroke rate");
        StringFormats.setNames(cadenceStroke, "目前槳頻", "目前桨频", "spm", "spm");
        cadenceStroke.setUnitZhCn("spm");
        cadenceStroke.setDefaultValue("0");

        RawDataDefinition totalStroke = StringFormats.chain(map, 322,
                cadenceStroke, 323, 20);
        StringFormats.setBase(totalStroke, "3",
                17, 69, "Total stroke");
        StringFormats.setNames(totalStroke, "總划槳數", "总划桨数", "stroke", "划");
        totalStroke.setUnitZhCn("划");
        totalStroke.setDefaultValue("0");

        RawDataDefinition lapCadenceStroke = StringFormats.chain(map, 323,
                totalStroke, 324, 20);
        StringFormats.setBase(lapCadenceStroke, "4",
                18, 36, "Lap stroke rate");
        StringFormats.setNames(lapCadenceStroke, "當圈平均槳頻", "当圈平均桨频", "spm", "spm");
        lapCadenceStroke.setUnitZhCn("spm");
        lapCadenceStroke.setDefaultValue("0");

        RawDataDefinition activityStrokeCount = StringFormats.chain(map, 324,
                lapCadenceStroke, 325, 20);
        StringFormats.setBase(activityStrokeCount, "5",
                17, 69, "Activity stroke");
        // activityStrokeCount sets its names and units one by one instead of through setNames. It
        // ends with "stroke" and 划 in both Chinese unit fields, the same unit values totalStroke
        // gets from setNames plus setUnitZhCn.
        activityStrokeCount.setNameZhTw("活動總槳數");
        activityStrokeCount.setNameZhCn("活动总桨数");
        activityStrokeCount.setUnitEnUs("stroke");
        activityStrokeCount.setUnitZhTw("划");
        activityStrokeCount.setUnitZhCn("划");
        activityStrokeCount.setDefaultValue("0");

        RawDataDefinition averageStrokeCadence = StringFormats.chain(map, 325,
                activityStrokeCount, 326, 20);
        StringFormats.setBase(averageStrokeCadence, "6",
                17, 67, "Activity stroke rate");
        StringFormats.setNames(averageStrokeCadence, "活動槳頻", "活动桨频", "spm", "spm");
        averageStrokeCadence.setUnitZhCn("spm");
        averageStrokeCadence.setDefaultValue("0");

        RawDataDefinition maxStrokeCadence = StringFormats.chain(map, 326,
                averageStrokeCadence, 327, 20);
        StringFormats.setBase(maxStrokeCadence, "7",
                17, 68, "Best stroke rate");
        StringFormats.setNames(maxStrokeCadence, "最佳槳頻", "最佳桨频", "spm", "spm");
        maxStrokeCadence.setUnitZhCn("spm");
        maxStrokeCadence.setDefaultValue("0");

        RawDataDefinition avgStrokeCadence = StringFormats.chain(map, 327,
                maxStrokeCadence, 328, 20);
        // avgStrokeCadence has item id "9", skipping "8". It passes the same two numbers, 17 and
        // 67, as averageStrokeCadence.
        StringFormats.setBase(avgStrokeCadence, "9",
                17, 67, "Avg stroke rate");
        StringFormats.setNames(avgStrokeCadence, "平均槳頻", "平均桨频", "spm", "spm");
        avgStrokeCadence.setUnitZhCn("spm");
        avgStrokeCadence.setDefaultValue("0");


//        group 21
        RawDataDefinition currentPower = StringFormats.chain(map, 328,
                avgStrokeCadence, 337, 21);
        // Group 21, ids 337 to 340, holds current, average, lap and maximum power in watts.
        StringFormats.setBase(currentPower, "1",
                19, 19, "Current power");
        StringFormats.setNames(currentPower, "目前功率", "目前功率", "W", "瓦");
        currentPower.setUnitZhCn("瓦");
        currentPower.setDefaultValue("0");

        RawDataDefinition avgPower = StringFormats.chain(map, 337,
                currentPower, 338, 21);
        StringFormats.setBase(avgPower, "2",
                17, 41, "Avg power");
        StringFormats.setNames(avgPower, "平均功率", "平均功率", "W", "瓦");
        avgPower.setUnitZhCn("瓦");
        avgPower.setDefaultValue("0");

        RawDataDefinition lapPower = StringFormats.chain(map, 338,
                avgPower, 339, 21);
        StringFormats.setBase(lapPower, "3",
                18, 16, "Lap avg power");
        StringFormats.setNames(lapPower, "當圈平均功率", "当圈平均功率", "W", "瓦");
        lapPower.setUnitZhCn("瓦");
        lapPower.setDefaultValue("0");

        RawDataDefinition maxPower = StringFormats.chain(map, 339,
                lapPower, 340, 21);
        StringFormats.setBase(maxPower, "4",
                17, 42, "Max power");
        StringFormats.setNames(maxPower, "最大功率", "最大功率", "W", "瓦");
        maxPower.setUnitZhCn("瓦");
        maxPower.setDefaultValue("0");

//        group 22
        RawDataDefinition currentResistance = StringFormats.chain(map, 340,
                maxPower, 353, 22);
        // Group 22, ids 353 to 358, holds two triples: resistance in kg, then incline in percent,
        // each as current, average and maximum.
        StringFormats.setBase(currentResistance, "1",
                19, 31, "Current resistance");
        StringFormats.setNames(currentResistance, "目前阻力", "目前阻力", "kg", "公斤");
        currentResistance.setUnitZhCn("公斤");
        currentResistance.setDefaultValue("0");

        RawDataDefinition avgResistance = StringFormats.chain(map, 353,
                currentResistance, 354, 22);
        StringFormats.setBase(avgResistance, "2",
                17, 61, "Avg resistance");
        StringFormats.setNames(avgResistance, "平均阻力", "平均阻力", "kg", "公斤");
        avgResistance.setUnitZhCn("公斤");
        avgResistance.setDefaultValue("0");

        RawDataDefinition maxResistance = StringFormats.chain(map, 354,
                avgResistance, 355, 22);
        StringFormats.setBase(maxResistance, "3",
                17, 62, "Max resistance");
        StringFormats.setNames(maxResistance, "最大阻力", "最大阻力", "kg", "公斤");
        maxResistance.setUnitZhCn("公斤");
        maxResistance.setDefaultValue("0");

        RawDataDefinition currentIncline = StringFormats.chain(map, 355,
                maxResistance, 356, 22);
        StringFormats.setBase(currentIncline, "4",
                19, 32, "Current incline");
        StringFormats.setNames(currentIncline, "目前坡度", "目前坡度", "%", "%");
        currentIncline.setUnitZhCn("%");
        currentIncline.setDefaultValue("0");

        RawDataDefinition avgIncline = StringFormats.chain(map, 356,
                currentIncline, 357, 22);
        StringFormats.setBase(avgIncline, "5",
                17, 63, "Avg incline");
        StringFormats.setNames(avgIncline, "平均坡度", "平均坡度", "%", "%");
        avgIncline.setUnitZhCn("%");
        avgIncline.setDefaultValue("0");

        RawDataDefinition maxIncline = StringFormats.chain(map, 357,
                avgIncline, 358, 22);
        StringFormats.setBase(maxIncline, "6",
                17, 64, "Max incline");
        StringFormats.setNames(maxIncline, "最大坡度", "最大坡度", "%", "%");
        maxIncline.setUnitZhCn("%");
        maxIncline.setDefaultValue("0");

//        group 23
        RawDataDefinition currentRouwPower = StringFormats.chain(map, 358,
                maxIncline, 369, 23);
        // Group 23, ids 369 to 372, reuses the English names and units of group 21 with different
        // numbers: 19 and 33, 17 and 65, 18 and 35, 17 and 66.
        StringFormats.setBase(currentRouwPower, "1",
                19, 33, "Current power");
        StringFormats.setNames(currentRouwPower, "目前功率", "目前功率", "W", "瓦");
        currentRouwPower.setUnitZhCn("瓦");
        currentRouwPower.setDefaultValue("0");

        RawDataDefinition avgRouwPower = StringFormats.chain(map, 369,
                currentRouwPower, 370, 23);
        StringFormats.setBase(avgRouwPower, "2",
                17, 65, "Avg power");
        StringFormats.setNames(avgRouwPower, "平均功率", "平均功率", "W", "瓦");
        avgRouwPower.setUnitZhCn("瓦");
        avgRouwPower.setDefaultValue("0");

        RawDataDefinition lapRouwPower = StringFormats.chain(map, 370,
                avgRouwPower, 371, 23);
        StringFormats.setBase(lapRouwPower, "3",
                18, 35, "Lap avg power");
        StringFormats.setNames(lapRouwPower, "當圈平均功率", "当圈平均功率", "W", "瓦");
        lapRouwPower.setUnitZhCn("瓦");
        lapRouwPower.setDefaultValue("0");

        RawDataDefinition MaxRouwPower = StringFormats.chain(map, 371,
                lapRouwPower, 372, 23);
        StringFormats.setBase(MaxRouwPower, "4",
                17, 66, "Max power");
        StringFormats.setNames(MaxRouwPower, "最大功率", "最大功率", "W", "瓦");
        MaxRouwPower.setUnitZhCn("瓦");
        MaxRouwPower.setDefaultValue("0");

//        group 24
        RawDataDefinition pressure = StringFormats.chain(map, 372,
                MaxRouwPower, 385, 24);
            // pressure sets its two target keys directly instead of through setBase, and sets no
            // id or group here. The only id and group values given for it are the 385 and 24 in
            // the chain call above.
            pressure.setTargetKey1(19);
            pressure.setTargetKey2(35);
            pressure.setNameEnUs("Pressure");
            pressure.setNameZhTw("目前氣壓");
            pressure.setNameZhCn("目前气压");
            pressure.setUnitEnUs("hPa");
            pressure.setUnitZhTw("百帕");
            pressure.setUnitZhCn("百帕");
            pressure.setDefaultValue("0");
        // pressure is stored explicitly because no later chain call receives it; the next chain
        // call is handed seaPressure instead.
        map.put(385, pressure);

        // seaPressure is built with new, so it sets its own id 386 and group 24. That 386 is the
        // first int passed with it to the group 238 chain call.
        RawDataDefinition seaPressure = new RawDataDefinition();
            seaPressure.setTargetKey1(19);
            seaPressure.setTargetKey2(36);
            seaPressure.setId(386);
            seaPressure.setGroupId(24);
            seaPressure.setNameEnUs("Sea pressure");
            seaPressure.setNameZhTw("海面氣壓");
            seaPressure.setNameZhCn("海面气压");
            seaPressure.setUnitEnUs("hPa");
            seaPressure.setUnitZhTw("百帕");
            seaPressure.setUnitZhCn("百帕");
            seaPressure.setDefaultValue("0");

//        group 238
        RawDataDefinition seaPressureAverage = StringFormats.chain(map, 386,
                seaPressure, 3809, 238);

        // Group 238 starts at 3809, which is 238 × 16 + 1. Its four entries, 3809 to 3812, get
        // nothing beyond their chain calls.
        RawDataDefinition count24Group2 = StringFormats.chain(map, 3809,
                seaPressureAverage, 3810, 238);
        RawDataDefinition count24Group3 = StringFormats.chain(map, 3810,
                count24Group2, 3811, 238);
        RawDataDefinition count24Group4 = StringFormats.chain(map, 3811,
                count24Group3, 3812, 238);

//        group 240
        RawDataDefinition count25Group1 = StringFormats.chain(map, 3812,
                count24Group4, 3841, 240);
        // Group 240 starts at 3841, which is 240 × 16 + 1. Its three entries run to 3843, the
        // highest id in the table.
        RawDataDefinition count25Group2 = StringFormats.chain(map, 3841,
                count25Group1, 3842, 240);
        RawDataDefinition count25Group3 = StringFormats.chain(map, 3842,
                count25Group2, 3843, 240);
        // No chain call follows the last entry, so it is put here explicitly under 3843, the same
        // id its creating call was given.
        map.put(3843, count25Group3);

    }

    /**
     * Returns the live array, not a copy, so anything a caller puts or removes through it changes
     * what every other user of this table sees.
     */
    public SparseArray<RawDataDefinition> getMap() {
        return map;
    }

    /**
     * A lookup by numeric id through SparseArray.get, which returns null for an absent key.
     * getRawData(17) yields the total time entry, while getRawData(1) or getRawData(22) yields
     * null because those ids are never filled.
     */
    public RawDataDefinition getRawData(int rawId) {
        return map.get(rawId);
    }
}
