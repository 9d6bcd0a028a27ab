/*
 * List adapter that shows mark tags as rows with an icon and a name, and highlights rows against
 * an optional keyword. setItems supplies the TagItem list and setKeyword decides once whether the
 * keyword names a tag whose type is not 2. getView then either disables that tag's row or, when no
 * such tag exists, masks every type-2 row. findItemByName maps a tag name back to an item, falling
 * back to the first type-2 item.
 */
package com.evrovan.safeline.app.mark;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovan.safeline.R;
import com.evrovan.safeline.framework.mark.TagItem;

import java.util.Iterator;
import java.util.List;

public class MarkTagAdapter extends BaseAdapter {

	/**
	 * Raw list; getView and the lookups cast each element to TagItem, and getItem throws if it is
	 * null.
	 */
	private List items;
	private String keyword;
	/**
	 * Cached result of checkKeywordInItems, computed only in setKeyword, so setKeyword must follow
	 * setItems; replacing the items later leaves it stale.
	 */
	private boolean keywordMatched;

	@Override
	public int getCount() {

		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position is the id, so ids are not stable across list changes.
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// A recycled view still holds an earlier row's icon, enabled state and mask, so all three
		// are reset below before the keyword rules apply.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.sfl_mini_mark_main_page_item, parent, false);
		}

		TextView tagNameView = (TextView) convertView
				.findViewById(R.id.sfl_mini_mark_tag);
		View iconView = convertView.findViewById(R.id.sfl_mini_mark_tag_icon);

		TagItem item = (TagItem) items.get(index);

		tagNameView.setText(item.getName());
		iconView.setBackgroundResource(item.getIconRes());
		convertView.setEnabled(true);
		convertView.findViewById(R.id.sfl_mini_mark_tag_icon_other_mask).setVisibility(View.GONE);

		// Example: tags Fraud (type 1) and Ad (type 2). Keyword Fraud: only Fraud's row gets the
		// selected icon and is disabled. Keyword Spam: nothing matches, so Ad's row gets the
		// selected icon and the mask.
		if (hasKeyword()) {
			if (keywordMatched) {
				// 对于最匹配的那一项将其设置为disabled状态
				if (isKeywordMatch(item.getName())) {
					iconView.setBackgroundResource(item.getSelectedIconRes());
					convertView.setEnabled(false);
				}
			} else {
				// 其他类型
				if (isSpamType(item.getType())) {
					iconView.setBackgroundResource(item.getSelectedIconRes());
					convertView.findViewById(
							R.id.sfl_mini_mark_tag_icon_other_mask)
							.setVisibility(View.VISIBLE);
				}
			}
		}
		// The TagItem is stored as the row's tag so code holding only the view can read it back
		// with getTag.
		convertView.setTag(item);

		return convertView;
	}

	private boolean hasKeyword() {
		return keyword != null && !TextUtils.isEmpty(keyword);
	}

	private boolean isKeywordMatch(String tagName) {
		return hasKeyword() && keyword.equals(tagName);
	}

	private boolean isSpamType(int itemType) {
		return itemType == 2;
	}

	/**
	 * 设置标签列表
	 */
	public void setItems(List items) {
		this.items = items;

	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
		// Recomputed here because getView reads it for every row.
		this.keywordMatched = checkKeywordInItems(keyword);
	}

	private boolean checkKeywordInItems(String keyword) {
		// If items is null the iterator call throws, which is caught and reported as no match.
		try {
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				TagItem item = (TagItem) iterator.next();
				// A type-2 tag with the same name does not count, so such a keyword falls through
				// to the masking branch of getView.
				if (item.getName().equals(keyword) && item.getType() != 2)
					return true;
			}

		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns the first exact name match; otherwise the first type-2 item seen, or null when there
	 * is none or items is null. Example: [Fraud(1), Ad(2), Other(2)] with name Spam returns Ad.
	 */
	public TagItem findItemByName(String markTag) {
		TagItem item;
		TagItem threatTag;
		Iterator iterator;
		item = null;
		threatTag = null;
		try {
			iterator = items.iterator();
		} catch (Exception exception) {
			exception.printStackTrace();
			return item;
		}
		try {
			while (iterator.hasNext()) {
				item = (TagItem) iterator.next();
				String name = item.getName();
				if (name.equals(markTag))
					return item;
				// 没有同名标签时，返回第一个“其他”类型的标签
				if (item.getType() == 2 && threatTag == null)
					threatTag = item;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return threatTag;
	}
}
