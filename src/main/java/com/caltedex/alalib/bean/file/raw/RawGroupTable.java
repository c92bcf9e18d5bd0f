/*
 * Builds a fixed lookup of raw data groups, keyed by numeric group id, with a display name in
 * three locales and a hex display color for each group. The table is filled once, in the
 * constructor, and is usually reached through the lazily created shared instance from getInstance,
 * so callers of getMap and getRawGroup all see the same SparseArray. Some groups also carry point,
 * average and best ids, while others leave some or all of those unset. Ids 1 to 25 and 208 are
 * registered.
 */
package com.caltedex.alalib.bean.file.raw;

import android.util.SparseArray;

public class RawGroupTable {

    /**
     * Shared instance, created on the first getInstance call. The constructor is public, so a
     * direct new call builds a separate table that is not shared.
     */
    public static RawGroupTable instance;
    public SparseArray<RawGroup> table;

    public RawGroupTable() {
        initTable();
    }

    /**
     * Returns the shared table, building it on first use. Later calls return the same object, so
     * every caller reads the same groups.
     */
    public static RawGroupTable getInstance() {
        if(instance == null) {
            instance = new RawGroupTable();
        }
        return instance;
    }

    /**
     * Each group is built with the same id it is stored under, so the key and the group's own id
     * match. The single local variable is reused. That works because put stores the object itself,
     * and a fresh RawGroup is created before the next block of setters runs. Calling setters
     * without first creating a new RawGroup would change the group already stored under the
     * previous id.
     */
    private void initTable() {
        table = new SparseArray<>();
        int fieldID =1;
        RawGroup baseGroup = new RawGroup(fieldID);
        baseGroup.setGroupNameEnUs("Time");
        baseGroup.setGroupNameZhTw("時間");
        baseGroup.setGroupNameZhCn("时间");
        baseGroup.setColorString("#75f25f");
        table.put(fieldID, baseGroup);
        RawGroup group = new RawGroup(2);
        group.setGroupNameEnUs("Distance");
        group.setGroupNameZhTw("距離");
        group.setGroupNameZhCn("距离");
        group.setColorString("#6e9bff");

        table.put(2, group);
        group = new RawGroup(3);
        group.setGroupNameEnUs("Lap");
        group.setGroupNameZhTw("圈數");
        group.setGroupNameZhCn("圈数");
        group.setColorString("#e458e8");

        table.put(3, group);
        group = new RawGroup(4);
        group.setGroupNameEnUs("Set");
        group.setGroupNameZhTw("組數");
        group.setGroupNameZhCn("组数");
        group.setColorString("#e458e8");
        // Groups 4 to 7, and 208 below, all share point id 10, average id 27 and best id 28, so
        // they map to the same three ids.
        group.setPointId(10);
        group.setAvgId(27);
        group.setBestId(28);

        table.put(4, group);
        group = new RawGroup(5);
        group.setGroupNameEnUs("Pace");
        group.setGroupNameZhTw("配速");
        group.setGroupNameZhCn("配速");
        group.setColorString("#9b70e0");
        group.setPointId(10);
        group.setAvgId(27);
        group.setBestId(28);

        table.put(5, group);
        group = new RawGroup(6);
        group.setGroupNameEnUs("Pace(/100m)");
        group.setGroupNameZhTw("配速");
        group.setGroupNameZhCn("配速");
        group.setColorString("#9b70e0");
        group.setPointId(10);
        group.setAvgId(27);
        group.setBestId(28);

        table.put(6, group);
        group = new RawGroup(7);
        group.setGroupNameEnUs("Speed");
        group.setGroupNameZhTw("速度");
        group.setGroupNameZhCn("速度");
        group.setColorString("#9b70e0");
        group.setPointId(10);
        group.setAvgId(27);
        group.setBestId(28);

        table.put(7, group);
        group = new RawGroup(8);
        group.setGroupNameEnUs("Heart Rate");
        group.setGroupNameZhTw("心率");
        group.setGroupNameZhCn("心率");
        group.setColorString("#ea5757");
        group.setPointId(9);
        group.setAvgId(25);
        group.setBestId(26);

        table.put(8, group);
        group = new RawGroup(9);
        group.setGroupNameEnUs("Run Cadence");
        group.setGroupNameZhTw("步頻");
        group.setGroupNameZhCn("步频");
        group.setColorString("#cfef4b");
        group.setPointId(13);
        group.setAvgId(32);
        group.setBestId(33);

        table.put(9, group);
        group = new RawGroup(10);
        group.setGroupNameEnUs("Bike Cadence");
        group.setGroupNameZhTw("踏頻");
        group.setGroupNameZhCn("踏频");
        group.setColorString("#cfef4b");
        group.setPointId(18);
        group.setAvgId(39);
        group.setBestId(40);

        table.put(10, group);
        group = new RawGroup(11);
        group.setGroupNameEnUs("Swim");
        group.setGroupNameZhTw("游泳");
        group.setGroupNameZhCn("游泳");
        // Groups 11 to 16, 18, 24 and 25 set no point, average or best id. Whatever RawGroup holds
        // by default stays in place for them.
        group.setColorString("#cfef4b");

        table.put(11, group);
        group = new RawGroup(12);
        group.setGroupNameEnUs("Swolf");
        group.setGroupNameZhTw("游泳效率");
        group.setGroupNameZhCn("游泳效率");
        group.setColorString("#6bebf9");

        table.put(12, group);
        group = new RawGroup(13);
        group.setGroupNameEnUs("Weight");
        group.setGroupNameZhTw("重量");
        group.setGroupNameZhCn("重量");
        group.setColorString("#f9cc3d");

        table.put(13, group);
        group = new RawGroup(14);
        group.setGroupNameEnUs("RM");
        group.setGroupNameZhTw("肌力");
        group.setGroupNameZhCn("肌力");
        group.setColorString("#6bebf9");

        table.put(14, group);
        group = new RawGroup(15);
        group.setGroupNameEnUs("Tempo");
        group.setGroupNameZhTw("節奏");
        group.setGroupNameZhCn("节奏");
        group.setColorString("#cfef4b");

        table.put(15, group);
        group = new RawGroup(16);
        group.setGroupNameEnUs("Swim Posture");
        group.setGroupNameZhTw("泳姿");
        group.setGroupNameZhCn("泳姿");
        group.setColorString("#9b70e0");

        table.put(16, group);
        group = new RawGroup(17);
        group.setGroupNameEnUs("Temperature");
        group.setGroupNameZhTw("溫度");
        group.setGroupNameZhCn("温度");
        group.setColorString("#ff9a22");
        group.setPointId(30);
        group.setAvgId(58);
        group.setBestId(59);

        table.put(17, group);
        group = new RawGroup(18);
        group.setGroupNameEnUs("Calorie");
        group.setGroupNameZhTw("卡路里");
        group.setGroupNameZhCn("卡路里");
        group.setColorString("#ff9a22");

        table.put(18, group);
        group = new RawGroup(19);
        group.setGroupNameEnUs("Altitude");
        group.setGroupNameZhTw("海拔");
        group.setGroupNameZhCn("海拔");
        group.setColorString("#6bebf9");
        // Altitude sets only a point id and has no average or best id.
        group.setPointId(5);

        table.put(19, group);
        group = new RawGroup(20);
        group.setGroupNameEnUs("Row Rate");
        group.setGroupNameZhTw("划頻");
        group.setGroupNameZhCn("划频");
        group.setColorString("#cfef4b");
        // Groups 20 to 23 set average and best ids but no point id.
        group.setAvgId(67);
        group.setBestId(68);

        table.put(20, group);
        group = new RawGroup(21);
        group.setGroupNameEnUs("Cycle Power");
        group.setGroupNameZhTw("騎乘功率");
        group.setGroupNameZhCn("骑乘功率");
        group.setColorString("#f9cc3d");
        group.setAvgId(41);
        group.setBestId(42);

        table.put(21, group);
        group = new RawGroup(22);
        group.setGroupNameEnUs("Equipment Intensity");
        group.setGroupNameZhTw("器材強度");
        group.setGroupNameZhCn("器材强度");
        group.setColorString("#f9cc3d");
        group.setAvgId(63);
        group.setBestId(64);

        table.put(22, group);
        group = new RawGroup(23);
        group.setGroupNameEnUs("Row Power");
        group.setGroupNameZhTw("划船功率");
        group.setGroupNameZhCn("划船功率");
        group.setColorString("#f9cc3d");
        group.setAvgId(65);
        group.setBestId(66);

        table.put(23, group);
        group = new RawGroup(24);
        group.setGroupNameEnUs("Pressure");
        group.setGroupNameZhTw("氣壓");
        group.setGroupNameZhCn("气压");
        group.setColorString("#72e8b0");

        table.put(24, group);
        group = new RawGroup(25);
        group.setGroupNameEnUs("GPS");
        group.setGroupNameZhTw("GPS");
        group.setGroupNameZhCn("定位");
        group.setColorString("#ff9a22");

        table.put(25, group);
        // a second pace group registered under id 208
        group = new RawGroup(208);
        group.setGroupNameEnUs("Pace");
        group.setGroupNameZhTw("配速");
        group.setGroupNameZhCn("配速");
        group.setColorString("#9b70e0");
        group.setPointId(10);
        group.setAvgId(27);
        group.setBestId(28);
        table.put(208, group);
    }

    /**
     * Returns the live SparseArray, not a copy. A put or remove here changes the table for every
     * user of the shared instance.
     */
    public SparseArray<RawGroup> getMap() {
        return table;
    }

    /**
     * SparseArray.get returns null for an id that was never put. For example, getRawGroup(26)
     * returns null, while getRawGroup(208) returns the second pace group.
     */
    public RawGroup getRawGroup(int fun_id_group) {
        return table.get(fun_id_group);
    }
}
