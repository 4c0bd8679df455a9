/*
 * Stand-in for the REST backend's database: in-memory collections of JSON records
 * (collection -> id -> record), filled from seed.json at start, with the list rules the app's
 * backend applies (simple equality filters, *_gte/_lte/_min/_max ranges, *_isnull, search as a
 * case-insensitive substring over string fields, ordering, limit/offset pages).
 */
package com.jalvelix.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

final class Store {
    /** Query parameters that never filter. */
    private static final Set<String> NOT_FILTERS = Set.of("limit", "offset", "ordering", "search", "order_by_distance",
            "order_by_popular", "order_by_favorite", "order_by_price", "event_type");

    private final Map<String, Map<Integer, JsonObject>> collections = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();

    /** Loads every array of the seed file as a collection; records keep their ids. */
    synchronized void load(InputStream seed) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(seed, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    add(entry.getKey(), element.getAsJsonObject().deepCopy());
                }
            }
        }
    }

    /** Stores the record, giving it the next id when it has none; returns it. */
    synchronized JsonObject add(String collection, JsonObject record) {
        int last = lastIds.getOrDefault(collection, 0);
        int id = record.has("id") && !record.get("id").isJsonNull() ? record.get("id").getAsInt() : last + 1;
        record.addProperty("id", id);
        lastIds.put(collection, Math.max(last, id));
        table(collection).put(id, record);
        return record;
    }

    synchronized JsonObject get(String collection, int id) {
        return table(collection).get(id);
    }

    /** Merges the fields into the stored record (a PATCH); null when there is none. */
    synchronized JsonObject merge(String collection, int id, JsonObject fields) {
        JsonObject record = get(collection, id);
        if (record != null) {
            for (Map.Entry<String, JsonElement> entry : fields.entrySet()) {
                if (!entry.getKey().equals("id")) {
                    record.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return record;
    }

    synchronized JsonObject remove(String collection, int id) {
        return table(collection).remove(id);
    }

    synchronized List<JsonObject> all(String collection) {
        return new ArrayList<>(table(collection).values());
    }

    synchronized List<JsonObject> where(String collection, Predicate<JsonObject> test) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject record : table(collection).values()) {
            if (test.test(record)) {
                result.add(record);
            }
        }
        return result;
    }

    private Map<Integer, JsonObject> table(String collection) {
        return collections.computeIfAbsent(collection, name -> new LinkedHashMap<>());
    }

    // ---- list rules ----

    /** Keeps the records that pass the query's filters and search, in the query's ordering. */
    static List<JsonObject> filter(List<JsonObject> records, Map<String, List<String>> query) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject record : records) {
            if (matches(record, records, query)) {
                result.add(record);
            }
        }
        String ordering = first(query, "ordering");
        if (ordering != null && !ordering.isEmpty()) {
            boolean descending = ordering.startsWith("-");
            String field = descending ? ordering.substring(1) : ordering;
            // Numbers compare as numbers (a count of 10 after 9), other values as text; missing ones last.
            Comparator<JsonObject> order = (a, b) -> {
                JsonElement x = a.get(field);
                JsonElement y = b.get(field);
                if (isNumber(x) && isNumber(y)) {
                    return Double.compare(x.getAsDouble(), y.getAsDouble());
                }
                return Comparator.nullsLast(Comparator.<String>naturalOrder()).compare(text(x), text(y));
            };
            result.sort(descending ? order.reversed() : order);
        }
        return result;
    }

    private static boolean matches(JsonObject record, List<JsonObject> all, Map<String, List<String>> query) {
        String search = first(query, "search");
        if (search != null && !search.isEmpty() && !contains(record, search.toLowerCase(Locale.ROOT), 0)) {
            return false;
        }
        for (Map.Entry<String, List<String>> entry : query.entrySet()) {
            String key = entry.getKey();
            List<String> values = entry.getValue();
            if (NOT_FILTERS.contains(key) || values.isEmpty() || values.get(0).isEmpty()) {
                continue;
            }
            String field = key.replaceAll("_(gte|lte|min|max|isnull)$", "");
            if (!known(all, field)) {
                continue; // like the backend, parameters it does not know are ignored
            }
            JsonElement value = value(record, field);
            String wanted = values.get(0);
            if (key.endsWith("_isnull")) {
                boolean isNull = value == null || value.isJsonNull();
                if (isNull != (wanted.equals("1") || wanted.equalsIgnoreCase("true"))) {
                    return false;
                }
            } else if (key.endsWith("_gte") || key.endsWith("_min") || field.equals("rating") && !key.equals(field + "_lte")) {
                if (compare(value, wanted) < 0) {
                    return false;
                }
            } else if (key.endsWith("_lte") || key.endsWith("_max")) {
                if (compare(value, wanted) > 0) {
                    return false;
                }
            } else if (values.stream().noneMatch(one -> equal(value, one, field.equals("name")))) {
                return false;
            }
        }
        return true;
    }

    /** A field some record of the list has, directly or as the date of a "<field>" date-time. */
    private static boolean known(List<JsonObject> all, String field) {
        for (JsonObject record : all) {
            if (value(record, field) != null) {
                return true;
            }
        }
        return false;
    }

    /** The record's field; "x_date" falls back to the date part of "x". */
    static JsonElement value(JsonObject record, String field) {
        if (record.has(field)) {
            return record.get(field);
        }
        if (field.endsWith("_date")) {
            String base = field.substring(0, field.length() - 5);
            String text = record.has(base) ? text(record.get(base)) : null;
            if (text != null && text.length() >= 10) {
                return new com.google.gson.JsonPrimitive(text.substring(0, 10));
            }
        }
        return null;
    }

    private static boolean equal(JsonElement value, String wanted, boolean substring) {
        if (value == null || value.isJsonNull()) {
            return wanted.equalsIgnoreCase("null");
        }
        if (value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                if (equal(item, wanted, substring)) {
                    return true;
                }
            }
            return false;
        }
        if (value.isJsonObject()) {
            JsonObject object = value.getAsJsonObject();
            return equal(object.get("id"), wanted, false) || equal(object.get("name"), wanted, substring)
                    || equal(object.get("title"), wanted, substring);
        }
        String text = value.getAsString();
        if (substring) {
            return text.toLowerCase(Locale.ROOT).contains(wanted.toLowerCase(Locale.ROOT));
        }
        if (text.equalsIgnoreCase(wanted)) {
            return true;
        }
        try {
            return Double.parseDouble(text) == Double.parseDouble(wanted);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Numbers compare as numbers, other values (ISO dates) as text; a missing value is lowest. */
    private static int compare(JsonElement value, String wanted) {
        String text = text(value);
        if (text == null) {
            return -1;
        }
        try {
            return Double.compare(Double.parseDouble(text), Double.parseDouble(wanted));
        } catch (NumberFormatException e) {
            return text.compareTo(wanted);
        }
    }

    private static boolean contains(JsonElement element, String needle, int depth) {
        if (element == null || element.isJsonNull() || depth > 2) {
            return false;
        }
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                if (contains(entry.getValue(), needle, depth + 1)) {
                    return true;
                }
            }
            return false;
        }
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                if (contains(item, needle, depth + 1)) {
                    return true;
                }
            }
            return false;
        }
        JsonElement primitive = element;
        // A phone is stored as a number; a search of five or more digits finds it too.
        if (primitive.getAsJsonPrimitive().isNumber() && needle.matches("\\d{5,}")) {
            return primitive.getAsString().contains(needle);
        }
        return primitive.getAsJsonPrimitive().isString()
                && primitive.getAsString().toLowerCase(Locale.ROOT).contains(needle);
    }

    private static boolean isNumber(JsonElement element) {
        return element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber();
    }

    static String text(JsonElement element) {
        return element == null || element.isJsonNull() || !element.isJsonPrimitive() ? null : element.getAsString();
    }

    static String first(Map<String, List<String>> query, String key) {
        List<String> values = query.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** Distinct names of the records' tags (strings or {name}), sorted. */
    static JsonArray tags(List<JsonObject> records) {
        TreeMap<String, Boolean> names = new TreeMap<>();
        for (JsonObject record : records) {
            JsonElement tags = record.get("tags");
            if (tags != null && tags.isJsonArray()) {
                for (JsonElement tag : tags.getAsJsonArray()) {
                    String name = tag.isJsonObject() ? text(tag.getAsJsonObject().get("name")) : text(tag);
                    if (name != null) {
                        names.put(name, true);
                    }
                }
            }
        }
        JsonArray result = new JsonArray();
        names.keySet().forEach(result::add);
        return result;
    }
}
