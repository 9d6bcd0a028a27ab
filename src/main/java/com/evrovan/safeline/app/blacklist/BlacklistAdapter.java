/*
 * Backs the blacklist list view with entries loaded from the ListStore service, and tracks an edit
 * mode in which rows show a selection icon. Selection is kept in each entry's marked flag, so the
 * select-all, deselect-all and row-click paths all change the same objects the row views read.
 * deleteSelected marks each flagged number deleted in the store, logs how many there were, then
 * reloads the whole list, which replaces every marked entry. addItem writes only to the store, so
 * the new row appears only after a reload.
 */
package com.evrovan.safeline.app.blacklist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.app.util.LogProxy;
import com.evrovan.safeline.app.widget.BlacklistItemView;
import com.evrovan.safeline.framework.block.BlockEntry;
import com.evrovan.safeline.framework.block.ListStore;

import java.util.ArrayList;

public class BlacklistAdapter extends BaseAdapter {

	private boolean editMode = false;

	/**
	 * Raw list of BlockEntry objects; every reader casts its elements.
	 */
	protected ArrayList items;
	protected ListStore blacklistStore;

	public BlacklistAdapter() {
		blacklistStore = AppContextHolder.getAppContext().getService(ListStore.class);

		items = blacklistStore.listAll();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public void reload() {
		items.clear();
		items = blacklistStore.listAll();

		notifyDataSetChanged();
	}

	/**
	 * Marks are cleared before edit mode turns on, so each editing session starts with nothing
	 * selected.
	 */
	public void startEditing() {
		clearSelection();

		editMode = true;
		notifyDataSetChanged();
	}

	private void clearSelection() {
		for (Object o : items) {
			BlockEntry enity = (BlockEntry) o;
			enity.marked = false;
		}
	}

	public void deleteSelected() {
		int deletedCount = 0;
		for (Object o : items) {
			BlockEntry enity = (BlockEntry) o;
			if (enity.marked) {
				blacklistStore.markDeleted(enity.number);
				deletedCount++;
			}
		}

		if (deletedCount > 0) {
			LogProxy.getInstance().record("block_blackdelete", deletedCount);
		}

		reload();
	}

	public void selectAll() {
		setAllChecked(true);
		notifyDataSetChanged();
	}

	public void deselectAll() {
		setAllChecked(false);
		notifyDataSetChanged();
	}

	private void setAllChecked(boolean checked) {
		for (Object o : items) {
			BlockEntry entry = (BlockEntry) o;
			entry.marked = checked;
		}
	}

	public void endEditing() {
		editMode = false;

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return items == null ? 0 : items.size();
	}

	public BlockEntry getItemAt(int position) {
		return (BlockEntry) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, because entries are addressed by index here.
		return position;
	}

	public void addNumber(String number) {
		BlockEntry entry = new BlockEntry(number);
		addItem(entry);
	}

	public void addItem(BlockEntry entry) {
		blacklistStore.update(entry);
		LogProxy.getInstance().record("block_blackadd");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		View rootView;
        BlacklistItemView itemView;

		// A new BlacklistItemView is built only when there is no view to recycle; its holder is
		// stored in the tag so recycled rows skip the construction.
		if (convertView == null) {
			holder = new ViewHolder(this);
            itemView = new BlacklistItemView(parent.getContext());
			holder.itemView = itemView;
			rootView = holder.itemView;

			rootView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			rootView = convertView;
		}
		// The icon visibility is reapplied on every bind, so recycled rows follow the current edit
		// mode.
		holder.itemView.setSelectIconVisible(editMode);
		holder.itemView.setData((BlockEntry) items.get(position));
		return rootView;
	}

	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * An empty list gives true here, and isNoneSelected also gives true for it.
	 */
	public boolean isAllSelected() {
		for (Object o : items) {
			BlockEntry enity = (BlockEntry) o;
			if (!enity.marked) {
				return false;
			}
		}
		return true;
	}

	public boolean isNoneSelected() {
		for (Object o : items) {
			BlockEntry enity = (BlockEntry) o;
			if (enity.marked) {
				return false;
			}
		}
		return true;
	}
}
