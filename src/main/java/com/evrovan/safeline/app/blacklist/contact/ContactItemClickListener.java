/*
 * Handles taps on the search result list. It toggles the tapped contact's selection and keeps the
 * activity's selectedContacts map and check icon in step. It enables the confirm bar only while at
 * least one contact is selected.
 */
package com.evrovan.safeline.app.blacklist.contact;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.evrovan.safeline.R;

class ContactItemClickListener implements AdapterView.OnItemClickListener {

    final ContactListActivity activity;

    ContactItemClickListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long l) {
        ImageView imgCheck = (ImageView) view.findViewById(R.id.sfl_img_check);
        // Rows without the check image are left untouched, but the confirm bar state is still
        // refreshed below.
        if(imgCheck != null) {
            // The item comes from searchAdapter, not the main index adapter, so position refers to
            // the filtered search list.
            ContactItem contact = (ContactItem)activity.searchAdapter.getItem(position);
            contact.selected = !contact.selected;
            if(contact.selected)
            {
                activity.selectedContacts.put(contact.contactId, contact);
                imgCheck.setBackgroundResource(R.drawable.sfl_block_icon_select);
            }
            else
            {
                activity.selectedContacts.remove(contact.contactId);
                imgCheck.setBackgroundResource(R.drawable.sfl_block_icon_unselect);
            }
        }

        if(activity.selectedContacts.isEmpty()) {
            activity.confirmBar.setEnabled(false);
        } else {
            activity.confirmBar.setEnabled(true);
        }
    }
}
