/*
 * Receives each RscData that RscManager parses from a notification.
 */
package com.caltedex.alable.manager.rsc;

public interface RscDataListener {
    void onGetRscData(RscData data);
}
