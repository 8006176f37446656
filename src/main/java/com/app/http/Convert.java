/*
 * Supplies one shared Gson instance whose String handling turns JSON null into an empty string,
 * and exposes static fromJson and toJson wrappers around it. The factory hands out
 * StringNullAdapter only for String, so every other type still uses Gson's built-in adapters. The
 * instance lives in a holder class, so it is built on first use, and class initialisation makes
 * that thread-safe.
 */
package com.app.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;

public class Convert
{
    /**
     * 针对String 的null值解析器
     */
    public static class StringNullAdapter extends TypeAdapter<String> {

        @Override
        public String read(JsonReader reader) throws IOException {
            // A null token must be consumed with nextNull before returning, or the reader would
            // stay on it and the next read would fail. So {"a":null} yields a = "".
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            // nextString also accepts number tokens, so 12 becomes "12". A boolean or object here
            // throws.
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String s) throws IOException {
            // Writes null as JSON null. Only reading maps null to "", so a field parsed from null
            // is serialised as "" afterwards.
            if (s == null) {
                writer.nullValue();
                return;
            }
            writer.value(s);
        }
    }
    public static class NullStringToEmptyAdapterFactory<T> implements TypeAdapterFactory {

        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            // Returning null tells Gson this factory does not handle the type, letting it fall
            // through to the next factory.
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new StringNullAdapter();
        }
    }


    private static class GsonHolder {
        private static Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
    }

    private static Gson create() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT){
        return create().fromJson(json, typeOfT);
    }

    public static <T> T  fromJson(com.google.gson.stream.JsonReader reader, Type typeOfT)
            throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader,typeOfT);
    }


    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json,classOfT);
    }
    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }



    public static String toJson(Object src) {
        return create().toJson(src);
    }
    public static String toJson(Object src,Type typeOfSrc) {
        return create().toJson(src,typeOfSrc);
    }
}
