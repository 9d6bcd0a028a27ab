/*
 * In edit mode, a row tap flips that entry's mark and its icon. It then offers select all or
 * unselect all to match, and enables the delete bar only while at least one entry is marked.
 * Outside edit mode, taps do nothing.
 */
package com.evrovan.safeline.app.blacklist;

import android.view.View;
import android.widget.AdapterView;

import com.evrovan.safeline.app.widget.BlacklistItemView;
import com.evrovan.safeline.framework.block.BlockEntry;

class BlacklistItemClickListener implements AdapterView.OnItemClickListener {

    final BlacklistActivity activity;

    BlacklistItemClickListener(BlacklistActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        if (activity.getAdapter().isEditMode()) {
            BlockEntry entry = activity.getAdapter().getItemAt(
                    position);

            // The mark is changed on the adapter's own entry without notifyDataSetChanged, so the
            // tapped view's icon is set directly on the next line.
            entry.marked = !entry.marked;

            ((BlacklistItemView) view).setSelectedIcon(entry.marked);

            if (!activity.getAdapter().isAllSelected()) {
                activity.navigationBar.showSelectAll();
            } else {
                activity.navigationBar.showUnselectAll();
            }

            if (activity.getAdapter().isNoneSelected()) {
                activity.deleteBar.setEnabled(false);
            } else {
                activity.deleteBar.setEnabled(true);
            }
        }
    }
}
