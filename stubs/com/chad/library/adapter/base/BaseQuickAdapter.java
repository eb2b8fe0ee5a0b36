// Stand-in for BaseRecyclerViewAdapterHelper 2.x com.chad.library.adapter.base.BaseQuickAdapter.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapts a list to a RecyclerView: each row is inflated from one layout into a holder of type K
 * and filled by convert().
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

	public interface OnItemChildClickListener {
		void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
	}

	private final int mLayoutResId;
	private List<T> mData = new ArrayList<>();
	private OnItemChildClickListener mOnItemChildClickListener;

	public BaseQuickAdapter(int layoutResId) {
		mLayoutResId = layoutResId;
	}

	protected abstract void convert(K helper, T item);

	/** Inflates the row layout and wraps it in the holder type K named by the subclass. */
	protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
		return createBaseViewHolder(view);
	}

	@SuppressWarnings("unchecked")
	protected K createBaseViewHolder(View view) {
		Class<?> holderClass = holderClass();
		if (holderClass != null && holderClass != BaseViewHolder.class) {
			try {
				Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
				constructor.setAccessible(true);
				return (K) constructor.newInstance(view);
			} catch (Exception e) {
				throw new IllegalStateException("cannot create " + holderClass.getName(), e);
			}
		}
		return (K) new BaseViewHolder(view);
	}

	/** The K argument of the nearest parameterized BaseQuickAdapter superclass. */
	private Class<?> holderClass() {
		for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
			Type type = c.getGenericSuperclass();
			if (type instanceof ParameterizedType) {
				for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
					if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
						return (Class<?>) arg;
					}
				}
			}
		}
		return null;
	}

	@Override
	public K onCreateViewHolder(ViewGroup parent, int viewType) {
		K holder = onCreateDefViewHolder(parent, viewType);
		holder.setAdapter(this);
		return holder;
	}

	@Override
	public void onBindViewHolder(K holder, int position) {
		convert(holder, mData.get(position));
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	public List<T> getData() {
		return mData;
	}

	/** Shows a copy of the given list (null shows nothing). */
	public void setNewData(List<T> data) {
		mData = data == null ? new ArrayList<>() : new ArrayList<>(data);
		notifyDataSetChanged();
	}

	public void addData(int position, Collection<? extends T> newData) {
		mData.addAll(position, newData);
		notifyItemRangeInserted(position, newData.size());
	}

	/** The item at position, or null when out of range. */
	public T getItem(int position) {
		return position >= 0 && position < mData.size() ? mData.get(position) : null;
	}

	public void setOnItemChildClickListener(OnItemChildClickListener listener) {
		mOnItemChildClickListener = listener;
	}

	public OnItemChildClickListener getOnItemChildClickListener() {
		return mOnItemChildClickListener;
	}
}
