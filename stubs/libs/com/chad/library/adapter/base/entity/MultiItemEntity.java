/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity.MultiItemEntity).
 * Written from the app's callers; it does real work as part of the small working adapter.
 */
package com.chad.library.adapter.base.entity;

/**
 * An item of {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}: its type picks the row layout.
 */
public interface MultiItemEntity {

    int getItemType();
}
