// Stand-in for the sign-in SDK's GSObject (com.gigya.socialize, not served by any registry):
// an ordered key/value object holding what the code puts and reads (strings, booleans, numbers and
// nested GSObjects). Gson reads and writes it as the plain JSON object it holds, so a GSObject
// survives gson.toJson / gson.fromJson(text, GSObject.class) and getString of a nested object.
package com.gigya.socialize;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@JsonAdapter(GSObject.JsonForm.class)
public class GSObject {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void put(String key, boolean value) {
        values.put(key, value);
    }

    public void put(String key, int value) {
        values.put(key, value);
    }

    public void put(String key, GSObject value) {
        values.put(key, value);
    }

    public Object get(String key) throws GSKeyNotFoundException {
        if (!values.containsKey(key)) throw new GSKeyNotFoundException(key);
        return values.get(key);
    }

    public String getString(String key) throws GSKeyNotFoundException {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public String getString(String key, String defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public GSObject getObject(String key, GSObject defaultValue) {
        Object value = values.get(key);
        return value instanceof GSObject ? (GSObject) value : defaultValue;
    }

    public boolean getBool(String key, boolean defaultValue) {
        Object value = values.get(key);
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof String) return Boolean.parseBoolean((String) value);
        return defaultValue;
    }

    /** The JSON text of the object. */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /** Gson form of a GSObject: the JSON object of its values. */
    static final class JsonForm extends TypeAdapter<GSObject> {

        @Override
        public void write(JsonWriter out, GSObject object) throws IOException {
            if (object == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            for (Map.Entry<String, Object> entry : object.values.entrySet()) {
                out.name(entry.getKey());
                writeValue(out, entry.getValue());
            }
            out.endObject();
        }

        private void writeValue(JsonWriter out, Object value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else if (value instanceof GSObject) {
                write(out, (GSObject) value);
            } else if (value instanceof Boolean) {
                out.value((Boolean) value);
            } else if (value instanceof Number) {
                out.value((Number) value);
            } else if (value instanceof List) {
                out.beginArray();
                for (Object item : (List<?>) value) writeValue(out, item);
                out.endArray();
            } else {
                out.value(value.toString());
            }
        }

        @Override
        public GSObject read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            GSObject object = new GSObject();
            in.beginObject();
            while (in.hasNext()) {
                String key = in.nextName();
                object.values.put(key, readValue(in));
            }
            in.endObject();
            return object;
        }

        private Object readValue(JsonReader in) throws IOException {
            switch (in.peek()) {
                case BEGIN_OBJECT:
                    return read(in);
                case BEGIN_ARRAY:
                    // A JSON array is read into a java.util.List in this stub, where the SDK's
                    // GSObject holds arrays as GSArray.
                    List<Object> list = new ArrayList<>();
                    in.beginArray();
                    while (in.hasNext()) list.add(readValue(in));
                    in.endArray();
                    return list;
                case BOOLEAN:
                    return in.nextBoolean();
                case NUMBER:
                    String number = in.nextString();
                    try {
                        return Long.parseLong(number);
                    } catch (NumberFormatException e) {
                        return Double.parseDouble(number);
                    }
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    return in.nextString();
            }
        }
    }
}
