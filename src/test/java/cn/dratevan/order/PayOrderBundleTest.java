package cn.dratevan.order;

import android.os.Bundle;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayOrderBundleTest {
    @Test
    public void payOrderSurvivesAParcelledBundle() {
        List<Map<String, Integer>> files = new ArrayList<>();
        files.add(new HashMap<>(Collections.singletonMap("id", 7)));
        PayOrder order = new PayOrder(12, 3, 0, 1, "P001", files, 0);
        order.setReservePaper(1);
        Bundle args = new Bundle();
        args.putSerializable("pay_order", order);

        Parcel parcel = Parcel.obtain();
        args.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        PayOrder copy = (PayOrder) restored.getSerializable("pay_order");

        assertEquals(1, copy.getOrderType());
        assertEquals("P001", copy.getPrinterId());
        assertEquals(1, copy.getReservePaper());
        assertTrue(copy.toString().contains("files=[{id=7}]"));
        // remainNum and printNum are transient (kept out of the request body): a restored copy reads 0
        assertEquals(0, copy.getRemainNum());
        assertEquals(0, copy.getPrintNum());
    }
}
