/*
 * Orders CallRecord entries by timeoutMs through the registry's compareInts, largest first, with
 * equal timeouts comparing as 0.
 */
package com.evrovan.safeline.framework.telephony.call;

import java.util.Comparator;

class RecordComparator
  implements Comparator
{
  final PhoneStateRegistry registry;

  RecordComparator(PhoneStateRegistry registry)
  {
    this.registry = registry;
  }

  @Override
  public int compare(Object first, Object second)
  {
    return compareRecords((CallRecord)first, (CallRecord)second);
  }

  public int compareRecords(CallRecord first, CallRecord second)
  {
    return this.registry.compareInts(first.getTimeoutMs(), second.getTimeoutMs());
  }
}
