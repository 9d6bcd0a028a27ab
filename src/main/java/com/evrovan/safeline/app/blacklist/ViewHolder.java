/*
 * Per-row holder that BlacklistAdapter stores in a view's tag, so recycled rows reuse their
 * BlacklistItemView.
 */
package com.evrovan.safeline.app.blacklist;

import com.evrovan.safeline.app.widget.BlacklistItemView;

class ViewHolder {

    final BlacklistAdapter adapter;

    public BlacklistItemView itemView;

    ViewHolder(BlacklistAdapter adapter){
        this.adapter = adapter;
    }
}
