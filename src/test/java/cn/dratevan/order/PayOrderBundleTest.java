/*
 * Checks that pay orders come back equal after being put in a Bundle, written into a Parcel and
 * read back, which is how a screen's arguments travel. The helper parcelled stores the value under
 * one key, writes the Bundle, rewinds the Parcel and reads a new Bundle with the test class's
 * loader. Each test then compares the copy with the original through equals and a few getters.
 */
package cn.dratevan.order;

import android.os.Bundle;
import android.os.Parcel;

import cn.dratevan.util.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayOrderBundleTest {
    /** The value after a trip through a parcelled Bundle, as a screen's arguments take it. */
    private Serializable parcelled(Serializable value) {
        Bundle args = new Bundle();
        args.putSerializable("pay_order", value);
        Parcel parcel = Parcel.obtain();
        args.writeToParcel(parcel, 0);
        // Writing leaves the Parcel's position at its end, so it must be rewound to 0 or
        // readBundle would find nothing to read.
        parcel.setDataPosition(0);
        // The Bundle is read with this class's loader so the order classes can be found when the
        // Serializable is rebuilt.
        return parcel.readBundle(getClass().getClassLoader()).getSerializable("pay_order");
    }

    @Test
    public void payOrderSurvivesAParcelledBundle() {
        List<Map<String, Integer>> files = new ArrayList<>();
        files.add(new HashMap<>(Collections.singletonMap("id", 7)));
        // The constructor's arguments map as the getters below confirm: remainNum 12, printNum 3,
        // order type 1 as the fourth argument, and printer P001.
        PayOrder order = new PayOrder(12, 3, 0, 1, "P001", files, 0);
        order.setReservePaper(1);
        PayOrder copy = (PayOrder) parcelled(order);

        assertEquals(order, copy);
        assertEquals(1, copy.getOrderType());
        assertEquals("P001", copy.getPrinterId());
        assertEquals(1, copy.getReservePaper());
        // The nested list of maps must survive too, so toString of the copy shows the single file
        // as {id=7}.
        assertTrue(copy.toString().contains("files=[{id=7}]"));
        // remainNum and printNum are kept out of the request body, yet a copy keeps them
        assertFalse(JsonParser.INSTANCE.getParser().toJson(order).contains("printNum"));
        assertEquals(12, copy.getRemainNum());
        assertEquals(3, copy.getPrintNum());
    }

    @Test
    public void aReOrderWithItsFilesSurvivesAParcelledBundle() {
        List<PayReOrder.OrderFile> files = new ArrayList<>();
        files.add(new PayReOrder.OrderFile("f1", 1, 0, 1, 3, 2, 6, 1.5f));
        PayReOrder order = new PayReOrder("o1", "P001", files, 1);
        assertEquals(order, parcelled(order));
    }
}
