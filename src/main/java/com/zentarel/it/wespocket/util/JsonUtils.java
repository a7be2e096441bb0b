/*
 * Holds a single Gson, built once when the class loads and handed to every caller by getGSON. It
 * maps Date fields through Gson's date format and LocalDateTime fields through a custom
 * TypeAdapter that uses the same pattern.
 */
package com.zentarel.it.wespocket.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * 接口 JSON 的 Gson, 日期格式 yyyy-MM-dd HH:mm:ss (Date 与 LocalDateTime 字段相同).
 */
public class JsonUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern(DATE_FORMAT);

    private static final Gson GSON = new GsonBuilder()
            .setDateFormat(DATE_FORMAT)
            .registerTypeAdapter(LocalDateTime.class, new TypeAdapter<LocalDateTime>() {
                @Override
                public void write(JsonWriter out, LocalDateTime value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                    } else {
                        out.value(DATE_TIME_FORMATTER.format(value));
                    }
                }

                @Override
                public LocalDateTime read(JsonReader in) throws IOException {
                    // A JSON null must be consumed with nextNull; calling nextString on it would
                    // throw.
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    // Text that does not match the pattern, such as an ISO value with a T or with
                    // fractional seconds, throws DateTimeParseException and aborts the whole
                    // parse.
                    return LocalDateTime.parse(in.nextString(), DATE_TIME_FORMATTER);
                }
            })
            .create();

    public static Gson getGSON() {
        return GSON;
    }
}
