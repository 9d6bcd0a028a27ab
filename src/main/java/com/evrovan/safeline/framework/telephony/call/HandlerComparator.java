/*
 * Orders NamedCallRecord handlers by timeoutMs through the registry's compareInts, so larger
 * timeouts sort first. For timeouts of 500 and 100, compareHandlers returns -1, which puts the 500
 * handler ahead.
 */
package com.evrovan.safeline.framework.telephony.call;

import java.util.Comparator;

class HandlerComparator
  implements Comparator
{
  final PhoneStateRegistry registry;

  HandlerComparator(PhoneStateRegistry registry)
  {
    this.registry = registry;
  }

  @Override
  public int compare(Object first, Object second)
  {
    return compareHandlers((NamedCallRecord)first, (NamedCallRecord)second);
  }

  public int compareHandlers(NamedCallRecord first, NamedCallRecord second)
  {
    return this.registry.compareInts(first.getTimeoutMs(), second.getTimeoutMs());
  }
}
