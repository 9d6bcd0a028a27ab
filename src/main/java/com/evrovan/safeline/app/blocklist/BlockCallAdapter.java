/*
 * Backs the blocked-call list by loading every stored blocked call when the adapter is built and
 * showing each call as a BlockCallItemView. Selection is kept in each BlockedCall's flagged field,
 * so selectAll, deselectAll, the item click listener and deleteSelected all read and write the
 * same objects. deleteSelected removes the flagged calls from the store and then re-queries the
 * list. Each public mutator ends with notifyDataSetChanged, which lets the registered data
 * observer react to the new item count.
 */
package com.evrovan.safeline.app.blocklist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrovan.safeline.app.widget.BlockCallItemView;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.framework.blockcall.BlockedCall;
import com.evrovan.safeline.framework.blockcall.BlockedCallApi;
import com.evrovan.safeline.framework.blockcall.StoreProvider;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 黑名单列表控制器
 */
public class BlockCallAdapter extends BaseAdapter {

    /**
     * Store taken from StoreProvider; it is used both to list calls and to delete them.
     */
    private BlockedCallApi dataManager;

    private Context context;
    private ArrayList items = null;

    private boolean editMode = false;

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public BlockCallAdapter(Context context) {
        this.context = context;
        StoreProvider store = AppContextHolder.getAppContext().getService(StoreProvider.class);
        dataManager = store.getStore();

        // The cast selects the String overload of listCalls, and null is passed as its argument.
        items = dataManager.listCalls((String) null);
        // Runs on every construction, right after the calls have been read.
        dataManager.clearNewFlags();
    }

    /*
     * Clear selection and enter edit mode
     */
    public void startEditMode() {
        // Selection is reset first so that flags left over from an earlier edit session do not
        // carry into this one.
        clearSelection();
        editMode = true;
        notifyDataSetChanged();
    }

    private void clearSelection() {
        Iterator it = items.iterator();
        while (it.hasNext()) {
            BlockedCall item = (BlockedCall) it.next();
            item.flagged = false;
        }
    }

    /*
     * Remove flagged items from datastore and reload items
     */
    public void deleteSelected() {
        // Deletions go to the store, not to this list, so the iteration is not disturbed; the list
        // is replaced afterwards by reloadItems.
        Iterator it = items.iterator();
        while (it.hasNext()) {
            BlockedCall item = (BlockedCall) it.next();
            if (item.flagged) {
                dataManager.deleteCall(item);
            }
        }

        reloadItems();
    }

    private void reloadItems() {
        // The old list is emptied before the field is pointed at a freshly queried list.
        items.clear();
        items = dataManager.listCalls((String) null);
        notifyDataSetChanged();
    }

    public void selectAll() {
        setAllSelected(true);
        notifyDataSetChanged();
    }

    public void deselectAll() {
        setAllSelected(false);
        notifyDataSetChanged();

    }

    private void setAllSelected(boolean select) {
        Iterator it = items.iterator();
        while (it.hasNext()) {
            BlockedCall item = (BlockedCall) it.next();
            item.flagged = select;
        }
    }

    /*
     * Leave edit mode
     */
    public void exitEditMode() {
        editMode = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return (items == null) ? 0 : items.size();
    }

    public BlockedCall getItemAt(int index) {
        return (BlockedCall) items.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so ids follow row order and are not tied to a particular
        // call.
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BlockCallViewHolder holder;

        // A new row view gets a holder in its tag; a recycled row reuses the holder it already
        // carries.
        if (convertView == null) {
            holder = new BlockCallViewHolder(this);
            convertView = new BlockCallItemView(parent.getContext());
            holder.itemView = (BlockCallItemView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (BlockCallViewHolder) convertView.getTag();
        }
        // Both values are reapplied on every bind because a recycled view still shows its previous
        // row's state.
        holder.itemView.setSelectBgVisible(editMode);
        holder.itemView.setData((BlockedCall) items.get(position));

        return convertView;
    }

    public boolean isEditMode() {

        return editMode;
    }

    public boolean isAllSelected() {
        // With an empty list this returns true, and isNoneSelected below also returns true.
        for (BlockedCall blockedCall : (ArrayList<BlockedCall>) items) {
            if (!blockedCall.flagged) {
                return false;
            }
        }
        return true;
    }

    public boolean isNoneSelected() {

        for (BlockedCall blockedCall : (ArrayList<BlockedCall>) items) {
            if (blockedCall.flagged) {
                return false;
            }
        }
        return true;
    }
}
