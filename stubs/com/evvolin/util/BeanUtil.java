// Stand-in for the Ubix SDK's bean printer (com.evvolin.util.BeanUtil): Name{field=value, ...}.
package com.evvolin.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class BeanUtil {
    public static String toString(Object bean) {
        if (bean == null) return "null";
        StringBuilder text = new StringBuilder(bean.getClass().getSimpleName()).append('{');
        for (Field field : bean.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            try {
                field.setAccessible(true);
                text.append(field.getName()).append('=').append(field.get(bean)).append(", ");
            } catch (Exception ignored) {
            }
        }
        return text.append('}').toString();
    }
}
