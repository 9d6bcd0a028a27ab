/*
 * Supplies rows for a sectioned list. getView has the subclass create and bind each row, and flags
 * the rows that open a section. onScroll passes the first visible position to a HeadListView so it
 * can update its pinned header. getPinnedHeaderState reports whether the header at a position is
 * hidden, shown or pushed up. Subclasses supply the section lookups and onScrollStateChanged.
 */
package com.evrovan.safeline.app.widget.indexlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * An adapter of items grouped in sections, for a HeadListView: each section's first row shows the
 * section header, and the list pins the header of the section at its top.
 */
public abstract class IndexedSectionAdapter extends BaseAdapter implements SectionIndexer, AbsListView.OnScrollListener {

    static final int PINNED_HEADER_GONE = 0;
    static final int PINNED_HEADER_VISIBLE = 1;
    static final int PINNED_HEADER_PUSHED_UP = 2;

    public abstract View newView(int position, View convertView, ViewGroup parent);

    protected abstract void bindViewWithHeader(View view, int position, boolean isSection);

    protected abstract void loadNextPage(int page);

    /**
     * Binds the pinned header to the section of position; alpha is 255 unless it is pushed up.
     */
    public abstract void bindItem(View header, int position, int alpha);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = newView(position, convertView, parent);
        // A row opens its section when its section starts at that row: with sections starting at 0
        // and 3, position 3 gives section 1, which starts at 3, so the flag is true.
        bindViewWithHeader(view, position, getPositionForSection(getSectionForPosition(position)) == position);
        return view;
    }

    /**
     * The header is pushed up by the next section when position is the last row of its section.
     */
    int getPinnedHeaderState(int position) {
        // This runs before the negative-position check, so getSectionForPosition must accept a
        // negative position.
        int section = getSectionForPosition(position);
        if (position < 0 || getCount() == 0 || section < 0) {
            return PINNED_HEADER_GONE;
        }
        // With sections starting at 0 and 3, position 2 is pushed up because 3 equals 2 + 1; the
        // last section is never pushed up.
        if (section + 1 < getSections().length && getPositionForSection(section + 1) == position + 1) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof HeadListView) {
            ((HeadListView) view).configureHeaderView(firstVisibleItem);
        }
    }
}
