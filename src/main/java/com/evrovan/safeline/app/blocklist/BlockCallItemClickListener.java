/*
 * Handles taps on list rows, and only in edit mode; otherwise taps do nothing. A tap flips the
 * row's flagged field, updates that row's icon directly without rebinding the list, and sets the
 * select bar to offer select all or unselect all.
 */
package com.evrovan.safeline.app.blocklist;

import android.view.View;
import android.widget.AdapterView;

import com.evrovan.safeline.app.widget.BlockCallItemView;
import com.evrovan.safeline.framework.blockcall.BlockedCall;

/**
 * 黑名单item监听器
 */
class BlockCallItemClickListener implements AdapterView.OnItemClickListener {
    final BlockCallListActivity activity;

    BlockCallItemClickListener(BlockCallListActivity blockCallListActivity) {
        activity = blockCallListActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (activity.adapter.isEditMode()) {// 编辑状态下
            // 选中此条目
            BlockedCall dataWrapper = activity.adapter.getItemAt(position);
            // The flag lives on the shared BlockedCall, so a later deleteSelected sees this
            // choice.
            dataWrapper.flagged = !dataWrapper.flagged;
            ((BlockCallItemView) view).setIconSelected(dataWrapper.flagged);
            // For example, with 3 rows of which 2 are flagged, select all is offered; once the
            // third is flagged, unselect all is offered.
            if (!activity.adapter.isAllSelected()) {// 如果不是全部选中
                activity.selectBar.showSelectAll();
            } else {
                activity.selectBar.showUnselectAll();
            }

        }
    }
}
