/*
 * Callable that can also take a parameter; SingleRunner calls accept instead of call whenever a
 * non-null parameter is given.
 */
package com.evrovan.safeline.framework.task;

import java.util.concurrent.Callable;

public interface ConditionalCallable extends Callable {

	boolean accept(Object param);
}
