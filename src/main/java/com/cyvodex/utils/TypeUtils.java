/*
 * Reads, through reflection on generic signatures, the concrete type arguments that a class gives
 * to its generic superclass or to the interfaces it implements. getType tries the direct
 * superclass first and falls back to the first argument of the first interface only when that
 * superclass is Object or absent. A non-generic superclass other than Object, or a non-generic
 * interface, makes the lookup throw RuntimeException instead of returning null.
 */
package com.cyvodex.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 获取实现类的泛型类型
 */
public class TypeUtils {

    public static Type getType(Object object) {
        return getType(object.getClass());
    }

    public static Type getType(Class<?> aClass) {
        Type type = getTypeBySuperClass(aClass);
        if (type == null) {
            type = getTypeByInterface(aClass);
        }
        return type;
    }

    public static Type getTypeBySuperClass(Object object) {
        return getTypeBySuperClass(object.getClass());
    }

    public static Type getTypeBySuperClass(Class<?> aClass) {
        Type[] types = getTypesBySuperClass(aClass);
        if (types != null) {
            // Only the first type argument is returned, e.g. String for a class extending
            // Base<String, Integer>.
            return types[0];
        } else {
            return null;
        }
    }

    /**
     * 获取父类泛型参数的具体{@link Type}类型
     *
     * @param aClass aClass
     * @return Type[]
     */
    public static Type[] getTypesBySuperClass(Class<?> aClass) {
        Type type = aClass.getGenericSuperclass();
        // A direct superclass of Object has no arguments to read, so null tells getType to try the
        // interfaces.
        if (type == Object.class) {
            return null;
        }
        // A non-generic superclass arrives as a plain Class with no arguments and is rejected.
        if (type instanceof Class<?>) {
            throw new RuntimeException("Missing type parameter.");
        }
        // Only the direct superclass is examined; arguments declared higher up the hierarchy are
        // not found.
        return type != null ? ((ParameterizedType) type).getActualTypeArguments() : null;
    }


    public static Type getTypeByInterface(Object object) {
        return getTypeByInterface(object.getClass());
    }

    public static Type getTypeByInterface(Class<?> aClass) {
        Type[][] types = getTypesByInterfaces(aClass);
        // Takes the first argument of the first interface; a class with no interfaces gets an
        // empty array and so null.
        return types != null && types.length > 0 ? types[0][0] : null;
    }

    /**
     * 获取各接口泛型参数的具体{@link Type}类型
     *
     * @param aClass aClass
     * @return Type[][]
     */
    public static Type[][] getTypesByInterfaces(Class<?> aClass) {
        Type[] genericInterfaces = aClass.getGenericInterfaces();
        Type[][] types = null;
        if (genericInterfaces.getClass().isAssignableFrom(ParameterizedType[].class)) {
            types = new Type[genericInterfaces.length][];
            // Every implemented interface must be parameterised: a single non-generic one, such as
            // Serializable, makes the whole call throw.
            for (int i = 0; i < genericInterfaces.length; i++) {
                Type e = genericInterfaces[i];
                if (e instanceof Class<?>) {
                    throw new RuntimeException("Missing type parameter.");
                }
                types[i] = ((ParameterizedType) e).getActualTypeArguments();
            }
        }
        return types;
    }

}
