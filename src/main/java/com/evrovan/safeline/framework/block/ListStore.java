package com.evrovan.safeline.framework.block;

import com.evrovan.safeline.framework.telephony.PhoneNumber;

import java.util.ArrayList;

/**
 * Shared contract for a number list. How mode and callType affect the blocking checks is left to
 * each implementation.
 */
public interface ListStore {
    public int count();
    public boolean contains(String number);
    public ArrayList listAll();
    public void add(BlockEntry blockItem);
    public void update(BlockEntry blockItem);
    public void remove(String number);
    public void markDeleted(String number);
    public int countWhitelist();
    public ArrayList listWhitelist();
    public boolean isBlockedCall(PhoneNumber phoneNumber, int callType, int mode);
    public boolean isBlockedNumber(String number, int callType, int mode);
}
