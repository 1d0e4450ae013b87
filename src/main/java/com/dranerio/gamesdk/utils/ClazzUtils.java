package com.dranerio.gamesdk.utils;

import android.os.Build;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the type arguments of the instance's generic superclass and returns the last non-null one
 * as a Class, or null when the superclass is not parameterized.
 */
public class ClazzUtils {
    public static Class getClazz(Object instance) {
        try {
            Class clazz = null;

            Type type = instance.getClass().getGenericSuperclass();
            // Example: for an instance of a class declared as extending Base<String, Integer>,
            // this returns Integer.class. A type-variable or parameterized argument fails the
            // cast, and the catch then returns null.
            if (type instanceof ParameterizedType) {
                ParameterizedType parameterizedType =
                        (ParameterizedType) type;
                Type[] argTypes = parameterizedType.
                        getActualTypeArguments();
                for (Type argType : argTypes) {
                    // getTypeName exists on Android only from API 28.
                    if (Build.VERSION.SDK_INT >=
                            Build.VERSION_CODES.P) {
                        System.out.println("泛型参数类型: " + argType.getTypeName());
                    }

                    if (argType != null) {
                        clazz = (Class) argType;
                    }

                }

            }
            return clazz;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }
}
