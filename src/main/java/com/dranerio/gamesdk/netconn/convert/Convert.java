/*
 * Wraps one shared Gson instance, so every parse and serialize call in the SDK goes through
 * create() with the same settings. The fromJson overloads accept strings, readers and JsonReaders,
 * targeting either a Class or a Type, and toJson serializes objects back. The formatJson overloads
 * reparse JSON into a tree and pass it to JsonConvertor.getInstance() for output. The string
 * overload returns its input unchanged on failure, while the object overload serializes first and
 * returns the exception message on failure.
 */
package com.dranerio.gamesdk.netconn.convert;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {

    /**
     * 静态内部类实现单例
     */
    public static class GsonHolder {
        /**
         * Created when GsonHolder is first loaded, on the first create() call; the field is public
         * and non-final, so a replacement assigned here is used by every later conversion.
         */
        public static Gson gson = new Gson();
    }

    public static Gson create() {
        return GsonHolder.gson;
    }

    //--JSON String 转对象            --//

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

    /**
     * Use the Type overloads for generic targets such as a list of beans, since a Class object
     * cannot carry type arguments.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }

    //--JsonReader 流读取转对象     --//
    public static <T> T fromJson(JsonReader jsonReader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(jsonReader, typeOfT);
    }
    //--Reader  流读取转对象     --//

    public static <T> T fromJson(Reader reader, Class<T> classOfT)
            throws JsonSyntaxException, JsonIOException {
        return create().fromJson(reader, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException,
            JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }


    //--对象转JSON---//

    public static String toJson(Object src) {
        return create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }


    /**
     * 格式化json数据，解析失败时原样返回
     */
    public static String formatJson(String jsonStr) {
        try {
            JsonParser parser = new JsonParser();
            // Malformed text throws here and lands in the catch, so a caller passing "{a:" gets
            // "{a:" back exactly as given.
            JsonElement el = parser.parse(jsonStr);
            return JsonConvertor.getInstance().toJson(el);
        } catch (Exception e) {
            return jsonStr;
        }
    }

    /**
     * 格式化json数据，失败时返回异常信息
     */
    public static String formatJson(Object object) {
        try {
            JsonParser parser = new JsonParser();
            // Serializing with the shared Gson first means the formatted output follows the same
            // field rules as toJson; on failure the returned message can itself be null for
            // exceptions without one.
            JsonElement el = parser.parse(toJson(object));
            return JsonConvertor.getInstance().toJson(el);
        } catch (Exception e) {
            return e.getMessage();
        }
    }
}
