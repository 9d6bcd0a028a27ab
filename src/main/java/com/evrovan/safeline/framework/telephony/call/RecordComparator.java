package com.evrovan.safeline.framework.telephony.call;

import java.util.Comparator;

/**
 * Orders CallRecord entries by getTimeoutMs, larger first, through the owning registry's
 * compareInts. Any other type fails the cast.
 */
class RecordComparator
  implements Comparator
{
  final PhoneStateRegistry registry;

  RecordComparator(PhoneStateRegistry paramPhoneStateRegistry)
  {
    this.registry = paramPhoneStateRegistry;
  }

  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareRecords((CallRecord)paramObject1, (CallRecord)paramObject2);
  }

  public int compareRecords(CallRecord paramCallRecord1, CallRecord paramCallRecord2)
  {
    return this.registry.compareInts(paramCallRecord1.getTimeoutMs(), paramCallRecord2.getTimeoutMs());
  }
}
