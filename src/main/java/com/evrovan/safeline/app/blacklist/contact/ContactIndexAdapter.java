/*
 * Groups contacts into one-letter sections and presents them to an indexed list as one flat run of
 * rows. setContacts builds a list of (title, contact list) pairs and sorts the sections and the
 * contacts inside each. The other methods map between flat positions and section indices by
 * walking those pairs in order and summing their sizes. getSectionTitles, getSectionForPosition
 * and getPositionForSection all follow the same section order, so title index i and section i
 * always agree. Rows come from newView, and section headers come from bindViewWithHeader and
 * bindItem.
 */
package com.evrovan.safeline.app.blacklist.contact;

import android.graphics.Color;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.safeline.R;
import com.evrovan.safeline.base.util.CryptoUtil;
import com.evrovan.safeline.app.widget.indexlist.IndexedSectionAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactIndexAdapter extends IndexedSectionAdapter {
    /**
     * Flat list as last passed to setContacts; the list methods read sections instead.
     */
    private ArrayList contacts = new ArrayList();

    /**
     * Pairs of a section title (String) and its ContactItem list; after setContacts they are in
     * SectionComparator order.
     */
    private ArrayList sections = new ArrayList();

    @Override
    public Object[] getSections() {
        return getSectionTitles();
    }

    /**
     * A null list leaves the old contacts and sections untouched. Otherwise sections are rebuilt
     * from scratch, and the given list is kept by reference.
     */
    public void setContacts(ArrayList contacts) {
        if(contacts == null) { return; }
        sections.clear();
        this.contacts = contacts;

        // 将联系人按首字母分区
        for(Object object : this.contacts) {
            ContactItem contact = (ContactItem)object;

            // Requires a non-empty displayName: substring(0, 1) throws
            // StringIndexOutOfBoundsException on an empty string.
            String section = contact.displayName.substring(0, 1);

            // The key is the first character of what CryptoUtil.resolveValue returns for that
            // first character, so that result must be non-empty too.
            section = CryptoUtil.resolveValue(section).substring(0, 1);

            section = section.toUpperCase();
            addToSection(section, contact);
        }

        // addToSection appends sections in the order they are first seen, so they are ordered only
        // here, once all contacts are placed.
        Collections.sort(sections, new SectionComparator());

        // 分区内按姓名排序，并标记每个分区的最后一项
        for(Object section : sections) {
            // Sorting comes before the flag below, so the disabled mark lands on the collator-last
            // name of each section.
            Collections.sort((List)((Pair)section).second, new NameCollator());
            if(((List)((Pair)section).second).size() > 0) {
                ((ContactItem)((List)((Pair)section).second).get(((List)((Pair)section).second).size()-1)).disabled = true;
            }
        }
    }

    private void addToSection(String section, ContactItem item) {
        // Plain String comparison on the upper-cased one-character key. For example, "7" sorts
        // before "A", so a contact starting with 7 is filed under "#".
        if(section.compareTo("A") < 0 || section.compareTo("Z") > 0) {
            section = "#";
        }

        // Linear search: a matching title gets the item appended; otherwise a new section holding
        // just this item is added at the end.
        for(Object object : sections) {
            Pair pair = (Pair)object;
            if(((String)pair.first).equals(section)) {
                ((List)pair.second).add(item);
                return;
            }
        }

        Pair pair = new Pair(section, new ArrayList());
        ((List)pair.second).add(item);
        sections.add(pair);
    }

    @Override
    public int getCount() {
        // Only contacts are counted, so section headers add no rows of their own.
        int count = 0;
        if(sections != null) {
            for(int i = 0; i < sections.size(); i++) {
                count += ((List)((Pair)sections.get(i)).second).size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int index) {
        if(sections != null) {
            // c is the flat index of the current section's first item. Example with sizes [3, 2]
            // and index 4: the first section covers 0..2, so c becomes 3; the second covers 3..4,
            // so its item 1 is returned. Any index outside 0..getCount()-1 yields null.
            int c = 0;

            for(int i = 0; i < sections.size(); i++) {
                if(index >= c && index < c + ((List)((Pair)sections.get(i)).second).size()) {
                    return ((List)((Pair)sections.get(i)).second).get(index - c);
                }
                else {
                    c += ((List)((Pair)sections.get(i)).second).size();
                }
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View newView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reuses convertView when one is given; otherwise it inflates the row without attaching it
        // to parent.
        if(view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.sfl_black_contact_item, parent, false);
        }
		
		ContactItem contact = (ContactItem)getItem(position);
		// A position with no item returns the view unbound, so a recycled view keeps what it
		// showed before.
		if(contact != null) {
			TextView tvName = (TextView)view.findViewById(R.id.sfl_black_contact_name);
            ImageView imgCheck = (ImageView)view.findViewById(R.id.sfl_img_check);
			
            // 显示联系人姓名
			tvName.setText(contact.displayName);
			
            if(contact.selected) {
                imgCheck.setBackgroundResource(R.drawable.sfl_block_icon_select);
            }
            else {
                imgCheck.setBackgroundResource(R.drawable.sfl_block_icon_unselect);
            }
            // Shown on every bound row; the disabled flag isn't read here.
            view.findViewById(R.id.sfl_bottom_line).setVisibility(View.VISIBLE);
		}

		return view;
    }

    // 获取指定索引对应的Position
    @Override
    public int getPositionForSection(int section) {
        if(sections != null) {
            // 确保参数合法
            if(section < 0) {
                section = 0;
            }
            if(section >= sections.size()) {
                section = sections.size() - 1;
            }

            int position = 0;

            // 根据索引返回对应的项目序号
            for(int i = 0; i < sections.size(); i++) {
                if(section == i) {
                    return position;
                }
                else {
                    position += ((List)((Pair)sections.get(i)).second).size();
                }
            }
        }

        return 0;
    }

    // 获取指定项目对应的索引，与getPositionForSection相反
    @Override
    public int getSectionForPosition(int position) {
        if(sections != null) {
            // Same walk as getItem; returns -1 for negative positions or those past the last item.
            int c = 0;
            for(int i = 0; i < sections.size(); i++) {
                if(position >= c && position < (c + ((List)((Pair)sections.get(i)).second).size())) {
                    return i;
                }
                else {
                    c += ((List)((Pair)sections.get(i)).second).size();
                }
            }
        }

        return -1;
    }

    // 获取所有索引项
    public String[] getSectionTitles() {
        String[] titles = null;
        if(sections != null) {
            // sections is assigned only at construction, so the array is built on every call and
            // its length equals the section count.
            titles = new String[sections.size()];
            for(int i = 0; i < sections.size(); i++) {
                titles[i] = (String)((Pair)sections.get(i)).first;
            }
        }
        return titles;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    protected void bindViewWithHeader(View convertView, int position, boolean isSection) {
        TextView tv = (TextView)convertView.findViewById(R.id.sfl_header);
        if(isSection) {
            tv.setVisibility(View.VISIBLE);
            // 重新设置tv的值
            tv.setText(getSectionTitles()[getSectionForPosition(position)]);
            tv.setBackgroundColor(Color.parseColor("#ffffff"));
            tv.setTextColor(Color.parseColor("#90000000"));
        }
        else {
            tv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadNextPage(int lastItem) {
    }

    @Override
    public void bindItem(View item, int position, int headerColor) {
        // The item view must be a TextView, and position follows the same range rule as in
        // bindViewWithHeader.
        TextView tv = (TextView)item;
        tv.setText(getSectionTitles()[getSectionForPosition(position)]);
    }

    // 获得某个索引的位置
    public int getPositionForName(String name) {
        // Sums the sizes of every section whose title sorts before name by String.compareTo,
        // whatever order the sections are in. Example with titles "#", "A", "B", sizes 1, 3, 2 and
        // name "B": the result is 1 + 3 = 4, the flat position of the first B contact. name must
        // be non-null.
        int position = 0;
        for(Object object : sections) {
            Pair pair = (Pair)object;
            position = (name.compareTo((String)pair.first) > 0) ? (position + ((List)pair.second).size()) : position;
        }

        return position;
    }
}
