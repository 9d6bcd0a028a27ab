/*
 * Holds one contact's id, name, last call time, last call type and phone numbers. The
 * single-number constructors append through addNumber, which skips null or empty strings. The
 * array constructor and setNumbers store the given array as is.
 */
package com.evrovan.safeline.framework.telephony.region;

import android.text.TextUtils;

import java.util.Arrays;

/**
 * 存储手机通讯录信息的类
 */
public class ContactInfo {
	public String name; // 联系人名称
	public int contactId; // 联系人ID
	/**
	 * Starts as an empty array rather than null, so addNumber can read its length straight after
	 * construction.
	 */
	public String[] numbers = new String[0]; // 联系人号码
	public long lastCallTime;// 联系人最后通话时间
	public int callType;// 联系人最后通话类型

	public ContactInfo(int contactId, String name, long lastCallTime,
			String number) {
		this.contactId = contactId;
		this.name = name;
		this.lastCallTime = lastCallTime;
		addNumber(number);
	}

	/**
	 * Only this constructor sets callType; the other constructors leave it at 0.
	 */
	public ContactInfo(int contactId, String name, long lastCallTime,
			String number, int callType) {
		this.contactId = contactId;
		this.name = name;
		this.lastCallTime = lastCallTime;
		this.callType = callType;
		addNumber(number);
	}

	public ContactInfo(int contactId, String name, long lastCallTime,
			String numbers[]) {
		this.contactId = contactId;
		this.name = name;
		this.lastCallTime = lastCallTime;
		this.numbers = numbers;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String[] getNumbers() {
		return numbers;
	}

	public int getNumberCount() {
		// Checks for null because the array constructor and setNumbers can store null.
		return numbers != null ? numbers.length : 0;
	}

	public void addNumber(String number) {
		if (!TextUtils.isEmpty(number)) {
			// Grows the array by one on each call. With two numbers stored, c is 2, the copy has
			// length 3, and the new number goes at index 2.
			int c = numbers.length;
			numbers = Arrays.copyOf(numbers, c + 1);
			numbers[c] = number;
		}
	}

	public int getContactId() {
		return contactId;
	}

	public void setNumbers(String[] numbers) {
		this.numbers = numbers;
	}

	public long getLastCallTime() {
		return lastCallTime;
	}

	public void setLastCallTime(long lastCallTime) {
		this.lastCallTime = lastCallTime;
	}

	public int getCallType() {
		return callType;
	}
}
