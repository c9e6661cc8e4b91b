package com.hb.zr_pro.ui.main.entity;

import java.lang.reflect.Field;

/**
 * Reads and writes a field by name, looking in the object's class and then its superclasses
 * (private fields included).
 */
public class ReflectionUtils {

    private static Field findField(Object target, String fieldName) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // keep looking in the superclass
            }
        }
        throw new IllegalArgumentException("no field " + fieldName + " in " + target.getClass().getName());
    }

    public static Object getFieldValue(Object target, String fieldName) {
        try {
            return findField(target, fieldName).get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setFieldValue(Object target, String fieldName, Object value) {
        try {
            findField(target, fieldName).set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
