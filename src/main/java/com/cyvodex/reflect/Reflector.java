/*
 * Reads a static field of a class looked up by name. The field is made accessible first, so
 * private fields can be read too. Only fields declared on that class are found, not inherited
 * ones. A missing class or field surfaces as the checked reflection exception.
 */
package com.cyvodex.reflect;

import java.lang.reflect.Field;

/**
 * 反射读取类的静态字段
 */
public class Reflector {

    private final Class<?> type;

    private Reflector(Class<?> type) {
        this.type = type;
    }

    public static Reflector with(String className) throws ClassNotFoundException {
        return new Reflector(Class.forName(className));
    }

    public Object get(String fieldName) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }
}
