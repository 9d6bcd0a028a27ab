/*
 * Tag object stored on each recycled row view. It holds the row's BlockCallItemView so that
 * getView can rebind it from the tag, plus the adapter that created it.
 */
package com.evrovan.safeline.app.blocklist;

import com.evrovan.safeline.app.widget.BlockCallItemView;

/**
 * 黑名单item控制器
 */
class BlockCallViewHolder {

    final BlockCallAdapter adapter;
    public BlockCallItemView itemView;

    BlockCallViewHolder(BlockCallAdapter blockCallListAdapter) {
        adapter = blockCallListAdapter;
    }

}
