/*
 * List view that draws an extra header view over its rows. The header is measured and laid out
 * here without being a child, and drawn after the rows in dispatchDraw. An IndexedSectionAdapter
 * decides, for the first visible position, whether the header is hidden, fixed or pushed up, and
 * binds its content and alpha. Pinning needs both setPinnedHeaderView and an adapter of that type;
 * with either one missing, the list behaves as a plain ListView.
 */
package com.evrovan.safeline.app.widget.indexlist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list that keeps the header of the section at its top pinned while scrolling; the next
 * section's first row pushes it up.
 */
public class HeadListView extends ListView {

    private View headerView;
    /**
     * Set by configureHeaderView and read by dispatchDraw; it stays at its last value when
     * configureHeaderView returns early.
     */
    private boolean headerVisible;
    private IndexedSectionAdapter adapter;

    public HeadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter type leaves this field null, which turns pinning off and also passes
        // null as the scroll listener.
        this.adapter = adapter instanceof IndexedSectionAdapter ? (IndexedSectionAdapter) adapter : null;
        setOnScrollListener(this.adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is not a child of the list, so the list's own measure pass never reaches
            // it.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerView != null) {
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            // First laid out at the top, then repositioned for the first visible row.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    void configureHeaderView(int position) {
        if (headerView == null || adapter == null) {
            return;
        }
        int height = headerView.getMeasuredHeight();
        int state = adapter.getPinnedHeaderState(position);
        headerVisible = state != IndexedSectionAdapter.PINNED_HEADER_GONE;
        if (!headerVisible) {
            return;
        }
        int y = 0;
        View first = getChildAt(0);
        // Pushed up only while the first row's bottom is above the header's height: with a header
        // 40 high and a row bottom at 30, y is -10, shifting the header 10 pixels up.
        if (state == IndexedSectionAdapter.PINNED_HEADER_PUSHED_UP && first != null && first.getBottom() < height) {
            y = first.getBottom() - height;
        }
        // Alpha fades with the shift: 255 * (40 - 10) / 40 is 191 in integer math, and a header of
        // height 0 gets full alpha to avoid dividing by zero.
        adapter.bindItem(headerView, position, height == 0 ? 255 : 255 * (height + y) / height);
        headerView.layout(0, y, headerView.getMeasuredWidth(), height + y);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && headerView != null) {
            // Drawn after the rows so the header covers them.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
