/*
 * Receives request details as url, header, param and method strings plus a list of raw data maps,
 * or an error string.
 */
package com.caltedex.alable.callback;

import java.util.HashMap;
import java.util.List;

public interface EquipmentLogback {
    void onSuccess(String url, String header, String param,String method,List<HashMap<String,Object>>rawDataList);

    void onFailure(String error);
}
