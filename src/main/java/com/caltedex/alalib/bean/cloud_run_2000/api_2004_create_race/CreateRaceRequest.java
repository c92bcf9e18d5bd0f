/*
 * Builds the parameters for creating a race or a training session. Each choice is a string code,
 * and the public constants give the codes for sport mode, training type, race type, permission and
 * orientation. A caller picks one constant per field and passes it to the matching setter. The
 * class has setters but no getters, so values are read from the public fields. Several groups
 * reuse the same codes, so "0" means race, treadmill, speed, public or forward only according to
 * the field it is put in.
 */
package com.caltedex.alalib.bean.cloud_run_2000.api_2004_create_race;

import com.caltedex.alalib.bean.base.BaseRequest;

public class CreateRaceRequest extends BaseRequest {

    /**
     * 加入单人赛
     */
    public static final String MODE_TRAINING = "1";

    /**
     * 加入聚会
     */
    public static final String MODE_RACE = "0";

    /**
     * 跑步机
     */
    public static final String TRAINING_TYPE_TREADMILL = "0";

    /**
     * 骑行
     */
    public static final String TRAINING_TYPE_BIKE = "1";

    /**
     * 动感单车
     */
    public static final String TRAINING_TYPE_SPIN_BIKE = "2";

    /**
     * 计算速度
     */
    public static final String RACE_TYPE_SPEED = "0";

    /**
     * 计算时间
     */
    public static final String RACE_TYPE_TIME = "1";

    /**
     * 计算距离
     */
    public static final String RACE_TYPE_DISTANCE = "2";

    /**
     * 公开
     */
    public static final String PERMISSION_PUBLIC = "0";

    /**
     * 私密
     */
    public static final String PERMISSION_PRIVATE = "1";

    /**
     * 好友
     */
    public static final String PERMISSION_GROUP = "2";

    /**
     * 正
     */
    public static final String ORIENTATION_POSITIVE = "0";

    /**
     * 逆
     */
    public static final String ORIENTATION_NEGATIVE = "1";

    /**
     * token
     */
    public String token;

    /**
     * sportMode 决定是训练(1) 还是比赛(0)
     */
    public String sportMode;

    /**
     * trainingType 决定给什么设备跑比赛
     */
    public String trainingType;

    /**
     * Map index has no matching constants, so any string is stored as given.
     */
    public String mapIndex;

    /**
     * raceType 用以设定比赛属性
     */
    public String raceType;

    /**
     * raceLap 比赛次数配置
     */
    public String raceLap;

    /**
     * maxRaceMans 最大人数
     */
    public String maxRaceMans;

    /**
     * 是否公开
     * raceManPermission 0 公开
     * raceManPermission 1 私密
     * raceManPermission 2 好友
     */
    public String raceManPermission;

    /**
     * 是否正逆向
     * raceOrientation 0 正向
     * raceOrientation 1 逆向
     */
    public String raceOrientation;

    /**
     * 设备SN
     */
    public String serialNumber;

    /**
     * Setters store exactly what they receive and nothing checks that a value belongs to its
     * constant group; setRaceType(PERMISSION_PRIVATE) would store "1", which reads as a time-based
     * race type.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setSportMode(String sportMode) {
        this.sportMode = sportMode;
    }

    public void setTrainingType(String trainingType) {
        this.trainingType = trainingType;
    }

    public void setMapIndex(String mapIndex) {
        this.mapIndex = mapIndex;
    }

    public void setRaceType(String raceType) {
        this.raceType = raceType;
    }

    public void setRaceLap(String raceLap) {
        this.raceLap = raceLap;
    }

    /**
     * The maximum count is a string, so eight participants is setMaxRaceMans(String.valueOf(8)),
     * storing "8".
     */
    public void setMaxRaceMans(String maxRaceMans) {
        this.maxRaceMans = maxRaceMans;
    }

    public void setRaceManPermission(String raceManPermission) {
        this.raceManPermission = raceManPermission;
    }

    public void setRaceOrientation(String raceOrientation) {
        this.raceOrientation = raceOrientation;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
