/*
 * Runs BaseListActivity with a minimal view model and adapter. It checks that a refresh delivers a
 * page both to the adapter and to onDataLoaded, and that a tap on a row's child view reaches
 * onItemChildClicked with its position. NamesVModel turns each loadData call into a trigger value,
 * and switchMap maps every trigger to the same two names. NamesActivity builds its RecyclerView in
 * code instead of inflating a layout, and records what it receives in fields the test reads.
 */
package com.calnolor.framework.core.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.dratevan.R;
import com.calnolor.framework.core.ext.LiveDataExtKt;
import com.calnolor.framework.core.model.Resource;
import com.calnolor.framework.core.vmodel.ListVModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseListActivityTest {
	/** Page 1 is two file names. */
	public static class NamesVModel extends ListVModel<String> {
		/**
		 * Each page number set here makes switchMap run its mapper again, so listLiveData emits
		 * once per loadData call.
		 */
		private final MutableLiveData<Integer> trigger = new MutableLiveData<>();
		/**
		 * The page number is ignored: any page yields a.pdf and b.doc, turned by toLiveData into a
		 * LiveData of Resource.
		 */
		private final LiveData<Resource<List<String>>> result = LiveDataExtKt.switchMap(trigger,
				page -> LiveDataExtKt.toLiveData(Observable.just(Arrays.asList("a.pdf", "b.doc"))));

		public NamesVModel(Application application) {
			super(application);
		}

		@Override public void loadData(int page, int pageSize, String filter) {
			// setValue rather than postValue, so active observers get the new page at once.
			trigger.setValue(page);
		}

		@Override public LiveData<Resource<List<String>>> listLiveData() {
			return result;
		}
	}

	public static class NamesActivity extends BaseListActivity<String> {
		private NamesVModel vModel;
		List<?> loaded;
		int clicked = -1;

		@Override public ListVModel<String> getVModel() {
			// Built on first call rather than in a field initializer, since getApplication only
			// works once the activity is attached.
			if (vModel == null) vModel = new NamesVModel(getApplication());
			return vModel;
		}

		@Override public int getLayoutId() {
			// No layout resource is needed because setContentView below ignores the id.
			return 0;
		}

		@Override public void setContentView(int layoutResID) {
			// Whatever id is passed, the content becomes a bare RecyclerView with
			// R.id.recycler_view, the id used to find the list.
			RecyclerView list = new RecyclerView(this);
			list.setId(R.id.recycler_view);
			setContentView(list);
		}

		@Override public BaseQuickAdapter<String, BaseViewHolder> createAdapter() {
			// Layout id 0 is never inflated, because onCreateDefViewHolder makes each row a
			// TextView in code.
			return new BaseQuickAdapter<String, BaseViewHolder>(0) {
				@Override protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
					TextView row = new TextView(parent.getContext());
					row.setId(android.R.id.text1);
					// Registering text1 as a child-click target is what routes a tap on the row to
					// onItemChildClicked.
					return new BaseViewHolder(row).addOnClickListener(android.R.id.text1);
				}

				@Override protected void convert(BaseViewHolder helper, String item) {
					((TextView) helper.itemView).setText(item);
				}
			};
		}

		@Override public void onDataLoaded(List<?> list) {
			loaded = list;
		}

		@Override public void onItemChildClicked(BaseQuickAdapter<?, ?> adapter, View view, int position) {
			clicked = position;
		}
	}

	@After
	public void tearDown() {
		// Undoes the io scheduler override so later tests get the real schedulers.
		RxJavaPlugins.reset();
	}

	@Test
	public void refreshDeliversPageToAdapterAndOnDataLoaded() {
		// Any work scheduled on io runs at once on the calling thread, so no background thread is
		// left pending.
		RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
		NamesActivity activity = Robolectric.buildActivity(NamesActivity.class).setup().get();
		activity.refresh();
		// Runs whatever the refresh left queued on the main looper before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("a.pdf", "b.doc"), activity.loaded);
		assertEquals(2, activity.getAdapter().getItemCount());

		RecyclerView list = activity.getRecyclerView();
		// A RecyclerView creates view holders only after measure and layout; without them
		// findViewHolderForAdapterPosition would return null.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		list.findViewHolderForAdapterPosition(1).itemView.performClick();
		// Position 1 is the b.doc row.
		assertEquals(1, activity.clicked);
	}
}
