/*
 * Reflection helpers that swallow every failure.
 */
package com.evrovan.safeline.base.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {

	/**
	 * 通过反射调用方法
	 */
	public static Object invokeMethod(Object instance, String name,Class[] types,Object[] values){
		Object ret = null;
		try {
			Class clazz = instance.getClass();
			// Searches only the runtime class's own declared methods, private ones included, and
			// not inherited ones. Any failure, including an exception thrown by the method,
			// returns null, which looks the same as a method that returns null.
			Method method = clazz.getDeclaredMethod(name,types);
			method.setAccessible(true);
			ret = method.invoke(instance,values);
		} catch (Exception e) {
			//no op
		}
		return ret;
	}

	/**
	 * 通过反射设置值
	 */
	public static int setField(Object instance,String name,Object value){
		try {
			// getField finds only public fields, inherited ones included. A missing field gives
			// RESULT_NO_FIELD, and any other failure, such as a type mismatch or a null instance,
			// gives RESULT_ERROR.
			Field field = instance.getClass().getField(name);
			field.setAccessible(true);
			field.set(instance, value);
		} catch (NoSuchFieldException e) {
			return RESULT_NO_FIELD;
		} catch (Exception e) {
			return RESULT_ERROR;
		}
		return RESULT_OK;
	}


	public static int RESULT_OK = 0;
	public static int RESULT_NO_FIELD = -1;
	public static int RESULT_ERROR = -2;
}
