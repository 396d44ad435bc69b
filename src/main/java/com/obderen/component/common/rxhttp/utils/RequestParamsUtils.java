package com.obderen.component.common.rxhttp.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 对象转请求参数
 */
public class RequestParamsUtils {

    /**
     * One param per instance field of the object and its superclasses, named as the field, valued
     * with String.valueOf. With skipNull, fields holding null are left out; otherwise they are
     * sent as "".
     */
    public static Map<String, String> generateParams(Object object, boolean skipNull) {
        Map<String, String> params = new HashMap<>();
        // Walks from the runtime class up to, but not including, Object, so inherited fields
        // become params too.
        for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // Static fields are skipped, and so are compiler-made ones such as an inner
                // class's outer reference. The subclass is visited first, so its field wins over a
                // superclass field with the same name.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || params.containsKey(field.getName())) {
                    continue;
                }
                try {
                    // Private and protected fields cannot be read with get unless this call is
                    // made first.
                    field.setAccessible(true);
                    Object value = field.get(object);
                    if (value != null || !skipNull) {
                        params.put(field.getName(), value == null ? "" : String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }
}
