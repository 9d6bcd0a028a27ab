/*
 * Builds JsonBean objects from JSONObject data by reflection. fromJson creates the bean through a
 * no-argument constructor and walks its public instance fields, handing array fields to bindArray
 * and all others to bindField. Both of these recurse into fromJson for nested JsonBean values.
 * Missing or malformed JSON mostly leaves a field at its initial value or gives it a sentinel
 * rather than failing, and problems are printed instead of thrown.
 */
package com.evrovan.safeline.framework.acts;

import com.evrovan.safeline.base.util.JsonUtil;
import com.evrovan.safeline.base.util.ReflectUtil;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonBinder {
	public static final String NO_VALUE = null;

	public static JsonBean fromJson(Class jsonBeanType, JSONObject jsonObject) {
		JsonBean bean = null;
		if (jsonBeanType == null || jsonObject == null) {
			return null;
		}
		try {
			// Needs an accessible no-argument constructor. If creation fails, or the class is not
			// a JsonBean, the exception is printed and null is returned.
			Object instance = Class.forName(jsonBeanType.getName()).newInstance();
			// getFields also returns inherited public fields, so superclass fields are bound too.
			Field[] fields = jsonBeanType.getFields();
			for (Field field : fields) {
				// 静态或非公有字段，不绑定
				if ((field.getModifiers() & Modifier.STATIC) != 0 || (field.getModifiers() & Modifier.PUBLIC) == 0) {
					continue;
				}
				// 若字段是数组
				if (field.getType().isArray()) {
					try {
						// getJSONArray throws when the key is absent or does not hold an array,
						// and the catch leaves that field untouched.
						JSONArray jsonArray = jsonObject.getJSONArray(field.getName());
						bindArray(instance, jsonArray, field);
					} catch (Exception E) {
						// 找不到对应的数组
					}
				} else { // 非数组
					bindField(instance, jsonObject, field);
				}
			}
			bean = (JsonBean) instance;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	private static void bindField(Object instance, JSONObject jsonObject, Field field) {
		Object value = null;
		String fieldName = field.getName();
		String bindTypeName = field.getType().getName();

		try {
			if (bindTypeName.equalsIgnoreCase(String.class.getName())) { // string
				value = JsonUtil.optString(jsonObject, fieldName, ActBase.DEFAULT_STRING);
			} else if (bindTypeName.equalsIgnoreCase(double.class.getName())) { // double
				// Missing numbers fall back to the MIN_VALUE of their type. For double that
				// constant is the smallest positive value, not a negative one.
				value = JsonUtil.optDouble(jsonObject, fieldName, Double.MIN_VALUE);
			} else if (bindTypeName.equalsIgnoreCase(int.class.getName())) { // int
				value = JsonUtil.optInt(jsonObject, fieldName, Integer.MIN_VALUE);
			} else if (bindTypeName.equalsIgnoreCase(long.class.getName())) { // long
				value = JsonUtil.optLong(jsonObject, fieldName, Long.MIN_VALUE);
			} else if (JsonBean.class.isAssignableFrom(field.getType())) { // object
				try {
					JSONObject subObject = JsonUtil.optJSONObject(jsonObject, fieldName, (JSONObject) null);
					if (null == subObject) {
						// An absent nested object returns early, leaving the field's initial value
						// in place.
						return;
					}
					JsonBean jsonBean = fromJson(Class.forName(field.getType().getName()), subObject);
					if (jsonBean != null) {
						value = jsonBean;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (bindTypeName.equalsIgnoreCase(JSONObject.class.getName())) { // object
				value = JsonUtil.optJSONObject(jsonObject, fieldName, (JSONObject) null);
			}
			// A field type matched by none of the branches above, for example boolean, reaches
			// this call with value null.
			ReflectUtil.setField(instance, fieldName, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void bindArray(Object instance, JSONArray jsonArray, Field field) {
		// A null or empty array returns before any assignment, so the field keeps its initial
		// value instead of becoming a zero-length array.
		if (jsonArray == null || jsonArray.length() <= 0 || field == null) {
			return;
		}
		int arraySize = jsonArray.length();
		String bindTypeName = field.getType().getName();
		try {
			ArrayList<Object> values = new ArrayList<Object>();
			if (bindTypeName.equalsIgnoreCase(String[].class.getName())) { // string
				for (int i = 0; i < arraySize; i++) {
					Object obj = jsonArray.get(i);
					try {
						// Concatenation turns every element into text, so numbers and JSON null
						// are kept as strings.
						values.add(obj + "");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (bindTypeName.equalsIgnoreCase(double[].class.getName())) { // double
				for (int i = 0; i < arraySize; i++) {
					Object obj = jsonArray.get(i);
					try {
						double v = Double.parseDouble(obj + "");
						values.add(v);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (bindTypeName.equalsIgnoreCase(int[].class.getName())) { // int
				for (int i = 0; i < arraySize; i++) {
					Object obj = jsonArray.get(i);
					try {
						// Elements whose text does not parse are skipped, so the result can be
						// shorter: [1, "x", 3] bound to an int[] field gives {1, 3}, and 1.5 would
						// also be dropped.
						int v = Integer.parseInt(obj + "");
						values.add(v);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (bindTypeName.equalsIgnoreCase(long[].class.getName())) { // long
				for (int i = 0; i < arraySize; i++) {
					Object obj = jsonArray.get(i);
					try {
						long v = Long.parseLong(obj + "");
						values.add(v);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (bindTypeName.equalsIgnoreCase(JSONObject[].class.getName())) { // object
				for (int i = 0; i < arraySize; i++) {
					Object obj = jsonArray.get(i);
					if (obj instanceof JSONObject) {
						values.add(obj);
					}
				}
			} else if (JsonBean[].class.isAssignableFrom(field.getType())) { // jsonbean
				String typeName = field.getType().getName();
				if (typeName == null || typeName.length() < 3) {
					return;
				}
				// 由 "[Lxxx;" 取出元素类名
				Class beanClass = Class.forName(typeName.substring(2, typeName.length() - 1));
				for (int i = 0; i < arraySize; i++) {
					try {
						Object jsonObject = jsonArray.get(i);
						if (jsonObject instanceof JSONObject) {
							JSONObject subObject = (JSONObject) jsonObject;
							JsonBean jsonBean = fromJson(beanClass, subObject);
							if (jsonBean != null) {
								values.add(jsonBean);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// An array type matched by no branch still receives a zero-length array here, since
			// values stays empty. Array.set unboxes the collected Integer, Long and Double values
			// into primitive arrays.
			Class<?> componentType = field.getType().getComponentType();
			Object array = Array.newInstance(componentType, values.size());
			for (int i = 0; i < values.size(); i++) {
				Array.set(array, i, values.get(i));
			}
			ReflectUtil.setField(instance, field.getName(), array);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}
}
