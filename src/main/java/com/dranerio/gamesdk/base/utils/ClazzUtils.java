/*
 * Uses reflection to print each field declared directly on an object's class, together with its
 * current value, to standard output, and returns the name of the last field visited.
 */
package com.dranerio.gamesdk.base.utils;

import java.lang.reflect.Field;

public class ClazzUtils {

    /**
     * 利用反射,打印指定对象的所有属性及其值
     *
     * @param obj 目标对象
     * @return 最后一个属性的名称，无属性时为空字符串
     */
    public static String getFieldName(Object obj) {
        final Class<?> clz = obj.getClass();// 获取对象的类
        Field[] fields = clz.getDeclaredFields(); //获取目标对象属性
        String fileName = "";
        // getDeclaredFields lists only the class's own fields, so inherited fields are not
        // printed. The obj argument must be non-null, because getClass is called on it.
        for (Field field : fields) {
            // fileName is overwritten on every pass, so the method returns the last declared
            // field's name, or "" when the class declares no fields.
            fileName = field.getName();
            try {
                boolean flag = field.isAccessible();//获取访问权限
                // setAccessible(true) lets private fields be read; the saved flag is restored once
                // the value has been printed.
                field.setAccessible(true);//设置为可访问
                Object object = field.get(obj);//获得字段的值
                System.out.println("传入的对象中包含一个如下的变量：" + fileName + " = " + object);
                field.setAccessible(flag);//恢复原访问权限
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return fileName;
    }

}
