/*
 * Draws the standard RecyclerView divider between rows, passing orientation to
 * DividerItemDecoration unchanged.
 */
package ru.lanterix.kitchen.ui.component;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Divider between list rows.
 */
public class ItemDecoration extends DividerItemDecoration {

    public ItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
