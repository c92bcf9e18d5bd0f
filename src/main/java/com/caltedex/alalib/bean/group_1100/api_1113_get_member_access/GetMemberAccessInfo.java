/*
 * Holds the group access list from a response and derives a yes/no check from its first entry.
 */
package com.caltedex.alalib.bean.group_1100.api_1113_get_member_access;

import com.caltedex.alalib.bean.base.Info;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMemberAccessInfo extends Info {

    @SerializedName("groupAccessRight")
    public List<GroupAccessRight> groupAcessRight;

    public List<GroupAccessRight> getGroupAcessRight() {
        return groupAcessRight;
    }

    /**
     * True only when the first entry's accessRight parses to an integer of at most 20, for example
     * "15". "30", a non-number, or a null or empty list gives false.
     */
    public boolean isEngineer(){
        boolean isEngineer = false;
        try{
            if(Integer.valueOf(groupAcessRight.get(0).getAccessRight())<=20){
                isEngineer = true;
            }
        }catch (Exception e){
            isEngineer = false;
        }

        return isEngineer;
    }

}
