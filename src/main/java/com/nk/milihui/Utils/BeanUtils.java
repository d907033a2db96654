/*
 * Copies values between any two objects by reflection, matching each public one-argument set
 * method of the target with a public get or is method of the same name on the source.
 */
package com.nk.milihui.Utils;

import java.lang.reflect.Method;

/**
 * 同名属性拷贝：source 的 getter 值写入 target 的同名 setter，类型不相容的属性跳过
 */
public class BeanUtils {

    public static void copyProperties(Object source, Object target) {
        for (Method setter : target.getClass().getMethods()) {
            if (!setter.getName().startsWith("set") || setter.getParameterTypes().length != 1) {
                continue;
            }
            // For example, setName gives Name, which is looked up as getName and then as isName.
            String property = setter.getName().substring(3);
            Method getter = findGetter(source.getClass(), property);
            // Comparing the wrapped types lets an int getter feed an Integer setter, and the
            // reverse.
            if (getter == null || !wrap(setter.getParameterTypes()[0]).isAssignableFrom(wrap(getter.getReturnType()))) {
                continue;
            }
            try {
                Object value = getter.invoke(source);
                // A null cannot be passed to a primitive parameter, so that property is skipped.
                if (value != null || !setter.getParameterTypes()[0].isPrimitive()) {
                    setter.invoke(target, value);
                }
            } catch (Exception e) {
                // A failing call loses only that property, and the loop goes on.
                e.printStackTrace();
            }
        }
    }

    private static Method findGetter(Class<?> cls, String property) {
        for (String prefix : new String[]{"get", "is"}) {
            try {
                return cls.getMethod(prefix + property);
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == boolean.class) return Boolean.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        // Only void is left at this point.
        return Void.class;
    }
}
