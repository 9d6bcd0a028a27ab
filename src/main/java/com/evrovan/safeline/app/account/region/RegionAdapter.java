/*
 * Backs the region ListView with a list of Pair entries, showing the first element as the region
 * name and the second as its code in each row. The list is swapped with setRegions, and callers
 * must call notifyDataSetChanged afterwards, as filterRegions does.
 */
package com.evrovan.safeline.app.account.region;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrovan.safeline.R;

import java.util.List;

public class RegionAdapter extends BaseAdapter {

	private List regions;

	@Override
	public int getCount() {
		// A null list counts as empty.
		return regions != null ? regions.size() : 0;
	}

	public void setRegions(List regions) {
		this.regions = regions;
	}

	@Override
	public Object getItem(int i) {
		return null != regions ? (Pair) regions.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		ViewHolder holder = null;
		// New rows are inflated once and their two TextViews cached in a ViewHolder kept as the
		// view tag; recycled rows reuse that holder instead of searching the view again.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(viewGroup
					.getContext());
			convertView = inflater.inflate(
					R.layout.sfl_account_region_item, viewGroup, false);
			holder = new ViewHolder(this);
			holder.regionText = (TextView) convertView
					.findViewById(R.id.sfl_choose_region_item_region);
			holder.codeText = (TextView) convertView
					.findViewById(R.id.sfl_choose_region_item_code);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both Pair elements must be CharSequence values.
		Pair t = (Pair) getItem(i);
		holder.regionText.setText((CharSequence) t.first);
		holder.codeText.setText((CharSequence) t.second);
		convertView.setTag(holder);
		return convertView;
	}
}
