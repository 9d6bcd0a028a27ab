package com.evrovan.safeline.framework.telephony.call;

import java.util.Comparator;

/**
 * Orders NamedCallRecord handlers by getTimeoutMs, larger first, through the owning registry's
 * compareInts. Any other type fails the cast.
 */
class HandlerComparator
  implements Comparator
{
  final PhoneStateRegistry registry;

  HandlerComparator(PhoneStateRegistry paramPhoneStateRegistry)
  {
    this.registry = paramPhoneStateRegistry;
  }

  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareHandlers((NamedCallRecord)paramObject1, (NamedCallRecord)paramObject2);
  }

  public int compareHandlers(NamedCallRecord paramNamedCallRecord1, NamedCallRecord paramNamedCallRecord2)
  {
    return this.registry.compareInts(paramNamedCallRecord1.getTimeoutMs(), paramNamedCallRecord2.getTimeoutMs());
  }
}
