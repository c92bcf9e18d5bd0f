/*
 * One group access entry with every value as a string, so accessRight must be parsed before the
 * numeric check in isEngineer.
 */
package com.caltedex.alalib.bean.group_1100.api_1113_get_member_access;

public class GroupAccessRight {
    public String accessRight;
    public String groupId;
    public String joinStatus;

    public String getAccessRight() {
        return accessRight;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getJoinStatus() {
        return joinStatus;
    }
}
