// Stand-in for BaseRecyclerViewAdapterHelper 2.x com.chad.library.adapter.base.entity.MultiItemEntity.
package com.chad.library.adapter.base.entity;

/** An item that tells a multi-type adapter which row type it is. */
public interface MultiItemEntity {
	int getItemType();
}
