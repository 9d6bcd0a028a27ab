/*
 * Holds call records and named handlers in two priority queues, each ordered by timeoutMs with the
 * largest first. Every public method synchronizes on the registry. Both comparators call back into
 * compareInts, so the ordering rule lives in one place.
 */
package com.evrovan.safeline.framework.telephony.call;

import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 对电话呼叫状态的进行管理
 */
public class PhoneStateRegistry
	implements CallRecordRegistry {

	private Comparator recordOrder = new RecordComparator(this);
    private PriorityBlockingQueue records = new PriorityBlockingQueue(10, recordOrder);
    private Comparator handlerOrder = new HandlerComparator(this);
    private PriorityBlockingQueue handlers = new PriorityBlockingQueue(10, handlerOrder);

    /**
     * Reversed integer comparison: compareInts(100, 500) gives 1, so the larger value sorts
     * earlier.
     */
    final int compareInts(int first, int second)
  {
    if (first < second)
      return 1;
    if (first == second)
      return 0;
    return -1;
  }

  @Override
  public synchronized void addHandler(NamedCallRecord handler)
  {
    // A handler that equals one already held is ignored.
    if (!this.handlers.contains(handler))
      this.handlers.add(handler);
  }

  @Override
  public synchronized NamedCallRecord[] getHandlers()
  {
    // A PriorityBlockingQueue's toArray is not in comparator order, so the copy is sorted before
    // it is returned. Callers get a fresh array each time.
    NamedCallRecord[] sorted = (NamedCallRecord[])this.handlers.toArray(new NamedCallRecord[0]);
    Arrays.sort(sorted, this.handlerOrder);
    return sorted;
  }

  @Override
  public synchronized void addRecord(CallRecord record)
  {
    // A record that equals one already held is ignored.
    if (!this.records.contains(record))
      this.records.add(record);
  }

  @Override
  public synchronized CallRecord[] getRecords()
  {
    CallRecord[] sorted = (CallRecord[])this.records.toArray(new CallRecord[0]);
    Arrays.sort(sorted, this.recordOrder);
    return sorted;
  }
}
