/*
 * Fixes the BtmCallback result type to String, so onSuccess receives text.
 */
package com.caltedex.alable.manager.btm.callback;

public interface ReadSnCallback extends BtmCallback<String> {

}
