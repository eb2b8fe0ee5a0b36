// Stand-in for BaseRecyclerViewAdapterHelper 2.x com.chad.library.adapter.base.BaseViewHolder.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A row holder whose registered child views report clicks to the adapter's child-click listener. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
	private BaseQuickAdapter mAdapter;

	public BaseViewHolder(View view) {
		super(view);
	}

	/**
	 * Makes the child with this id report clicks to the adapter's OnItemChildClickListener with the
	 * row's position. May be called before the holder belongs to an adapter.
	 */
	public BaseViewHolder addOnClickListener(int viewId) {
		View view = getView(viewId);
		if (view != null) {
			view.setClickable(true);
			view.setOnClickListener(v -> {
				int position = getAdapterPosition();
				if (mAdapter == null || position == RecyclerView.NO_POSITION) return;
				BaseQuickAdapter.OnItemChildClickListener listener = mAdapter.getOnItemChildClickListener();
				if (listener != null) listener.onItemChildClick(mAdapter, v, position);
			});
		}
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		return (T) itemView.findViewById(viewId);
	}

	void setAdapter(BaseQuickAdapter adapter) {
		mAdapter = adapter;
	}
}
