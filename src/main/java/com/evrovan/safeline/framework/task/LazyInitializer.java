/*
 * Gives a Lifecycle lazy start-up by owning an InitGuard that uses this object as both initializer
 * and lock. ensureInitialized and reset are synchronized on this, the same monitor InitTask takes,
 * so foreground and scheduled starts do not overlap. A failed start is printed and reported as
 * false.
 */
package com.evrovan.safeline.framework.task;

public abstract class LazyInitializer implements Lifecycle {

  private InitGuard guard = new InitGuard(this, this);

  protected synchronized boolean ensureInitialized() {
    try {
      guard.ensureReady();
    } catch (InitException e1) {
      e1.printStackTrace();
      return false;
    }

    return true;
  }

  protected boolean isStarted() {
    // Read without the lock.
    return guard.initialized;
  }

  protected void resetGuard() {
    guard.reset();
  }

  public synchronized void reset() {
    resetGuard();
  }

  public void scheduleInit() {
    guard.scheduleInit();
  }
}
