package cn.dratevan.util;

import cn.dratevan.app.AppConfig;
import cn.dratevan.app.Keys;
import cn.dratevan.event.PayResult;

import io.reactivex.observers.TestObserver;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayResultDispatcherTest {
    @Test
    public void eventsReachOnlyTheSubscribersOfTheirKey() {
        PayResultDispatcher bus = PayResultDispatcher.INSTANCE;
        TestObserver<Object> newOrder = bus.toObservable(AppConfig.Keys.getNewOrderEvent()).test();
        TestObserver<Object> outOfPaper = bus.toObservable(AppConfig.Keys.getOutOfPaperEvent()).test();
        TestObserver<Object> pay = bus.toObservable(Keys.INSTANCE.getDefault()).test();

        bus.post(AppConfig.Keys.getNewOrderEvent(), "order 1");
        bus.post(AppConfig.Keys.getOutOfPaperEvent());
        PayResult result = new PayResult(-2, "");
        bus.dispatch(RuntimeEnvironment.getApplication(), result);

        newOrder.assertValuesOnly("order 1");
        outOfPaper.assertValuesOnly(Unit.INSTANCE);
        pay.assertValuesOnly(result);
    }
}
