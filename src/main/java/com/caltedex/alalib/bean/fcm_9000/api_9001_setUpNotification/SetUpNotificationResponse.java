/*
 * Marks the notification setup reply as a BaseResponseV2 with no fields of its own.
 */
package com.caltedex.alalib.bean.fcm_9000.api_9001_setUpNotification;

import com.caltedex.alalib.bean.base.BaseResponseV2;

public class SetUpNotificationResponse extends BaseResponseV2 {
}
