/*
 * Attaches a person's name, a count and a flag to a phone number. The label is the bare name,
 * while the string form puts the count and name into a localized format string.
 */
package com.evrovan.safeline.framework.telephony.number;

import com.evrovan.safeline.R;
import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.framework.telephony.PhoneNumber;

public class PeopleNumber extends BaseNumber {

	public PeopleNumber(PhoneNumber phoneNumber) {
		super(phoneNumber);
	}

	public boolean getFlagged() {
		return flagged;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	public int getCount() {
		return count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {

		String fmt = AppContextHolder.getAppContext()
				.getContext()
				.getString(R.string.sfl_callrecord_detail_tag_bypeople);
		// When count is 0 or below, only the name is shown. With count 3, the format receives 3
		// first and then the name.
		return count > 0 ? String.format(fmt, count, name) : name;
	}

	@Override
	public String getLabel() {
		return name;
	}

	private String name;
	private int count;
	private boolean flagged = false;
}
