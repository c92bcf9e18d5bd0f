/*
 * Loads the bundled product catalogue through UserCache and checks it against model-id lookups.
 * Each id in the wear, treadmill, bike and rower groups of AlaModelId, followed by a serial, must
 * find its own entry, carry that group's type constant as a string and map to the expected type
 * name. A name that starts with no known id, such as a heart-rate strap's, finds no entry.
 */
package com.caltedex.alalib.bean.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.caltedex.alable.constant.AlaModelId;
import com.caltedex.alable.constant.AlaModelType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.UserCache;

/**
 * The shipped catalogue against the substring match the equipment rows use: every known model
 * id, followed by a serial, finds its own entry and type; an unknown name finds none.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductCatalogRulesTest {

    @Test
    public void everyKnownModelFindsItsOwnEntryAndType() {
        Context context = RuntimeEnvironment.getApplication();
        AlaProductInfo catalogue = UserCache.loadProductInfo(context);
        String[][] groups = {AlaModelId.Wear, AlaModelId.Treadmill, AlaModelId.Bike, AlaModelId.Rower};
        // groups, types and typeNames are parallel arrays indexed by g, so all three must stay in
        // the same order.
        int[] types = {AlaModelType.WEAR, AlaModelType.TREADMILL, AlaModelType.SPIN_BIKE, AlaModelType.ROW_MACHINE};
        String[] typeNames = {"Wear", "Treadmill", "Spin bike", "Rower"};
        for (int g = 0; g < groups.length; g++) {
            for (String id : groups[g]) {
                // The "A0001" suffix stands for a serial after the model id, so the lookup must
                // match an id inside a longer name.
                ProductsInfoBean product = catalogue.getProductInfo(id + "A0001");
                assertEquals(id, product.getModelID());
                assertEquals(String.valueOf(types[g]), product.getModelType());
                assertEquals(typeNames[g], catalogue.getModelTypeName(product.getModelType(), context));
            }
        }
        assertNull(catalogue.getProductInfo("HRM-01"));
    }
}
