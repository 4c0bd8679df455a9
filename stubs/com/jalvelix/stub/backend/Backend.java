/*
 * Stands in for the app's REST backend (app.network.CoreApiService, paths under /api/v1/) and its
 * media paths, on the stand-in server's loopback port. It answers only the routes the app
 * declares, from what the app sent and what is stored (Store, seeded from seed.json):
 * phone sign-in with a random code per phone (read through GET /_stub/sms/{phone} or the log),
 * tokens bound to users (401 without one), DRF-style lists, create/read/merge/delete, and the
 * actions with effects (favourites, binds, courses and their tasks, feed, diary dates and stats,
 * ratings, calendar, presigned uploads served again under /media/).
 * Stub-only routes: GET /_stub/sms/{phone}, POST /_stub/{collection} (adds a record).
 */
package com.jalvelix.stub.backend;

import app.records.LevelLabels;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public final class Backend implements HttpHandler {
    /** URL collections that are users of one role. */
    private static final Map<String, String> ROLES = Map.of("doctors", "doctor", "coaches", "coach", "supports", "support");
    /** Collections whose rows belong to the signed-in user ("user" field). */
    private static final Set<String> OWNED = Set.of("diary_records", "user_analysis", "my_courses", "user_courses",
            "devices", "push_settings", "transactions", "payouts", "media_files", "doctor_info_individuals",
            "doctor_info_companies");
    /** Nested lists: "parent/child" -> child collection and the field holding the parent id. */
    private static final Map<String, String[]> NESTED = Map.of(
            "countries/cities", new String[] {"cities", "country_id"},
            "cities/districts", new String[] {"districts", "city"},
            "cities/subway_stations", new String[] {"subway_stations", "city"},
            "clinics/doctors", new String[] {"doctors", "clinics"},
            "doctors/work_places", new String[] {"doctors_work_places", "doctor"},
            "doctors/educations", new String[] {"doctors_educations", "doctor"},
            "doctors/work_experience", new String[] {"doctor_work_experience", "doctor"},
            "doctors/internships", new String[] {"doctor_internships", "doctor"},
            "doctors/scientific_activity", new String[] {"doctor_scientific_activity", "doctor"});
    /** Lists the app reads as a bare JSON array rather than a page. */
    private static final Set<String> ARRAYS = Set.of("coach_specializations", "doctor_specializations");
    /** Rating routes -> the reviewed collection; the form field is the singular name. */
    private static final Map<String, String> RATINGS = Map.of("rating", "doctors", "clinic_rating", "clinics",
            "coach_rating", "coaches", "laboratory_rating", "laboratories");
    private static final Map<String, String> TASKS = Map.of("user_course_medicines", "medicine",
            "user_course_exercises", "exercise", "user_course_analysis", "analysis");

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final Map<Integer, String> passwords = new ConcurrentHashMap<>();
    private final Map<Integer, String> chatPasswords = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Set<Integer>> favourites = new ConcurrentHashMap<>();

    public Backend(Store store) {
        this.store = store;
    }

    /** An answer other than the normal one (errors), thrown from deep in a route. */
    private static final class Reply extends RuntimeException {
        final int code;
        final JsonElement body;

        /**
         * Every error raised through Reply answers {"detail": text}; a Django REST Framework
         * validation error instead maps each field name to a list of messages.
         */
        Reply(int code, String detail) {
            super(detail, null, false, false);
            this.code = code;
            JsonObject object = new JsonObject();
            object.addProperty("detail", detail);
            this.body = object;
        }
    }

    /** One request: method, path pieces under the mount, query, body, signed-in user. */
    private static final class Call {
        String method;
        List<String> path;
        Map<String, List<String>> query = new LinkedHashMap<>();
        byte[] body;
        String contentType;
        String base;
        String rawPath;
        JsonObject me;

        int id(int index) {
            try {
                return Integer.parseInt(path.get(index));
            } catch (RuntimeException e) {
                throw new Reply(404, "Not found.");
            }
        }

        int myId() {
            return me.get("id").getAsInt();
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        Object body;
        try {
            Call call = new Call();
            call.method = exchange.getRequestMethod();
            call.rawPath = exchange.getRequestURI().getPath();
            call.path = new ArrayList<>();
            for (String piece : call.rawPath.split("/")) {
                if (!piece.isEmpty()) {
                    call.path.add(URLDecoder.decode(piece, StandardCharsets.UTF_8));
                }
            }
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    call.query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
                }
            }
            // A date filter sent as dd.MM.yyyy (the diary's day query) compares as the ISO date the records hold.
            for (List<String> values : call.query.values()) {
                values.replaceAll(v -> v.matches("\\d{2}\\.\\d{2}\\.\\d{4}") ? v.substring(6) + "-" + v.substring(3, 5) + "-" + v.substring(0, 2) : v);
            }
            call.body = exchange.getRequestBody().readAllBytes();
            call.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            call.base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            String root = call.path.isEmpty() ? "" : call.path.get(0);
            if (root.equals("media")) {
                String key = call.rawPath.substring("/media/".length());
                byte[] bytes = files.containsKey(key) ? files.get(key) : seededFile(key);
                if (bytes == null) {
                    throw new Reply(404, "Not found.");
                }
                String type = URLConnection.guessContentTypeFromName(call.rawPath);
                exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
                return;
            }
            if (root.equals("_upload")) {
                upload(call);
                code = 204;
                body = null;
            } else if (root.equals("_stub")) {
                body = stub(call);
                code = call.method.equals("POST") ? 201 : 200;
            } else {
                call.path = call.path.subList(Math.min(2, call.path.size()), call.path.size()); // api/v1
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                // A token this map does not know leaves the caller anonymous, so the open routes
                // still run. Django REST Framework's TokenAuthentication instead answers 401
                // "Invalid token.". It also matches the "Token" keyword without regard to case,
                // where startsWith here needs it exactly.
                Integer userId = auth != null && auth.startsWith("Token ") ? tokens.get(auth.substring(6).trim()) : null;
                call.me = userId == null ? null : store.get("users", userId);
                body = api(call);
                // Every POST answered with a body gets 201, sign-in and the other action routes
                // included; a Django REST Framework Response is 200 unless the view sets a status,
                // as its create views do with 201.
                if (call.method.equals("POST") && body != null && !(body instanceof Integer)) {
                    code = 201;
                }
                if (body instanceof Integer) {
                    code = (Integer) body;
                    body = null;
                }
            }
        } catch (Reply reply) {
            code = reply.code;
            body = reply.body;
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 400;
            JsonObject error = new JsonObject();
            error.addProperty("detail", String.valueOf(e.getMessage()));
            body = error;
        }
        byte[] bytes = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, code == 204 || bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- stub-only routes and the upload target ----

    private Object stub(Call call) {
        if (call.path.size() == 3 && call.path.get(1).equals("sms") && call.method.equals("GET")) {
            String phone = digits(call.path.get(2));
            String code = codes.get(phone);
            if (code == null) {
                throw new Reply(404, "No code was sent to " + phone);
            }
            JsonObject result = new JsonObject();
            result.addProperty("phone", phone);
            result.addProperty("code", code);
            return result;
        }
        if (call.path.size() == 2 && call.method.equals("POST")) {
            String collection = call.path.get(1);
            JsonObject record = json(call);
            if (ROLES.containsKey(collection)) {
                record.addProperty("role", ROLES.get(collection));
                collection = "users";
            }
            return store.add(collection, record);
        }
        throw new Reply(404, "Not found.");
    }

    /** The presigned upload: the form's key must be the one handed out for this media file. */
    private void upload(Call call) {
        JsonObject media = call.path.size() == 2 ? store.get("media_files", call.id(1)) : null;
        List<Multipart.Part> parts = Multipart.parse(call.contentType, call.body);
        if (media == null || parts == null) {
            throw new Reply(404, "Unknown upload.");
        }
        String expected = media.getAsJsonObject("source_fields").get("key").getAsString();
        String key = null;
        byte[] bytes = null;
        for (Multipart.Part part : parts) {
            if ("key".equals(part.name)) {
                key = part.text();
            } else if ("file".equals(part.name)) {
                bytes = part.bytes;
            }
        }
        if (!expected.equals(key) || bytes == null) {
            throw new Reply(400, "The form needs the key it was given and a file.");
        }
        files.put(key, bytes);
    }

    // ---- /api/v1 ----

    private Object api(Call call) {
        List<String> p = call.path;
        String route = call.method + " " + p.stream().map(piece -> piece.matches("\\d+") ? "#" : piece)
                .collect(Collectors.joining("/"));
        Object open = auth(call, route);
        if (open != null) {
            return open;
        }
        if (call.me == null) {
            throw new Reply(401, "Authentication credentials were not provided.");
        }
        switch (route) {
            case "GET auth/users/me":
                return call.me;
            case "POST auth/users/change_avatar": {
                JsonObject form = json(call);
                store.merge("users", call.myId(), form);
                JsonObject result = new JsonObject();
                result.add("avatar", call.me.get("avatar"));
                return result;
            }
            case "PATCH auth/change/password": {
                JsonObject body = json(call);
                String password = Store.text(body.get("new_password"));
                if (password == null || password.isEmpty() || !password.equals(Store.text(body.get("re_new_password")))) {
                    throw new Reply(400, "The passwords do not match.");
                }
                passwords.put(call.myId(), password);
                return 200;
            }
            case "GET users/#/get_chat_user": {
                JsonObject user = found(store.get("users", call.id(1)));
                if (!user.has("melbevex_username")) {
                    user.addProperty("melbevex_username", "user" + user.get("id").getAsInt());
                }
                JsonObject result = new JsonObject();
                result.add("username", user.get("melbevex_username"));
                result.addProperty("password", chatPasswords.computeIfAbsent(user.get("id").getAsInt(), id -> secret(8)));
                result.add("melbevex_user_id", user.get("id"));
                return result;
            }
            case "POST users/get_application_users":
                return users(call, "melbevex_username", json(call).get("melbevex_usernames"));
            case "POST consultants/chat_users":
                return users(call, "id", json(call).get("ids"));
            case "GET users/#/medical_history":
                return history(call);
            case "POST users/set_disease": {
                // Kept as the app reads a diagnosis: the chosen disease as an object, no doctor.
                store.merge("users", call.myId(), object("current_diagnosis", object("disease", disease(json(call).get("disease")),
                        "doctor", null, "created_at", new JsonPrimitive(now()))));
                return 200;
            }
            case "POST diagnosis": {
                JsonObject diagnosis = json(call);
                diagnosis.addProperty("doctor", call.myId());
                diagnosis.addProperty("created_at", now());
                store.add("diagnosis", diagnosis);
                // Answered and kept on the patient as the app reads a diagnosis: doctor and disease as objects.
                JsonObject shown = diagnosis.deepCopy();
                shown.add("doctor", call.me.deepCopy());
                shown.add("disease", disease(diagnosis.get("disease")));
                JsonElement patient = diagnosis.get("patient");
                if (patient != null && store.get("users", patient.getAsInt()) != null) {
                    store.merge("users", patient.getAsInt(), object("current_diagnosis", shown));
                }
                return shown;
            }
            case "GET doctors/patients":
                return patients(call);
            case "POST media_files/create_presign_url_post":
                return presign(call);
            case "POST binds": {
                JsonObject other = found(store.get("users", json(call).get("user_id").getAsInt()));
                boolean doctor = "doctor".equals(Store.text(call.me.get("role")));
                JsonObject bind = new JsonObject();
                bind.add("doctor", (doctor ? call.me : other).get("id"));
                bind.add("patient", (doctor ? other : call.me).get("id"));
                bind.add("initiator", call.me.get("id"));
                bind.add("is_accepted", JsonNull.INSTANCE);
                bind.addProperty("created_at", now());
                return present("binds", store.add("binds", bind), call);
            }
            case "GET binds":
                return page(call, store.where("binds", bind -> party(bind, call)), "binds");
            case "PATCH binds/#/accept":
            case "PATCH binds/#/reject": {
                JsonObject bind = found(store.get("binds", call.id(1)));
                if (!party(bind, call)) {
                    throw new Reply(404, "Not found.");
                }
                bind.addProperty("is_accepted", p.get(2).equals("accept"));
                return present("binds", bind, call);
            }
            case "POST doctor_calendar_records/#/accept":
            case "POST doctor_calendar_records/#/decline": {
                JsonObject note = found(store.get("doctor_calendar_records", call.id(1)));
                note.addProperty("accepted_by_doctor", p.get(2).equals("accept"));
                note.addProperty("accepted_by_doctor_at", now());
                return present("doctor_calendar_records", note, call);
            }
            case "POST doctor_calendar_records/record_as_doctor": {
                JsonObject note = json(call);
                if (!note.has("doctor") || note.get("doctor").getAsInt() == 0) {
                    note.add("doctor", call.me.get("id"));
                }
                note.addProperty("accepted_by_doctor", true);
                note.addProperty("created_at", now());
                return present("doctor_calendar_records", store.add("doctor_calendar_records", note), call);
            }
            case "GET exact_date_schedule_elements":
                return page(call, store.where("exact_date_schedule_elements", e -> is(e, "doctor", call.myId())), null);
            case "POST exact_date_schedule_elements/group_create":
                return schedule(call);
            case "GET doctors/#/short_calendar":
            case "GET doctors/#/detail_calendar":
                return calendar(call, call.id(1), p.get(2).startsWith("short"));
            case "POST courses/#/select":
                return present("user_courses", select(call.id(1), call.myId()), call);
            case "POST courses/#/attach": {
                select(call.id(1), json(call).get("patient").getAsInt());
                return 200;
            }
            case "POST my_courses": {
                // A user's course is a course of his own ("user"), with him as its author: the my_courses_*
                // items name it by "course", and it is listed and started as a course.
                JsonObject record = json(call);
                record.add("user", call.me.get("id"));
                record.add("author", call.me.get("id"));
                record.addProperty("created_at", now());
                return present("my_courses", store.add("courses", record), call);
            }
            case "PATCH user_course_analysis/#": {
                // The analysis result date, kept as sent, marks the task passed (done now); an empty date withdraws it.
                JsonObject task = found(store.get("user_course_analysis", call.id(1)));
                JsonObject form = json(call);
                String date = Store.text(form.get("result_date"));
                task.add("comment", form.has("comment") ? form.get("comment") : task.get("comment"));
                task.add("result_date", date == null || date.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(date));
                task.add("done_at", date == null || date.isEmpty() ? JsonNull.INSTANCE : new JsonPrimitive(now()));
                task.addProperty("status", date == null || date.isEmpty() ? "waiting" : "completed");
                return present("user_course_analysis", task, call);
            }
            case "GET feed":
                return object("results", tasks(call, call.myId(), Store.first(call.query, "scheduled_at_date"), null));
            case "GET feed/dates": {
                TreeSet<String> dates = new TreeSet<>();
                for (JsonElement task : tasks(call, call.myId(), Store.first(call.query, "scheduled_at_date_gte"),
                        Store.first(call.query, "scheduled_at_date_lte"))) {
                    dates.add(task.getAsJsonObject().get("scheduled_at").getAsString().substring(0, 10));
                }
                return object("results", strings(dates));
            }
            case "GET diary_records/dates": {
                TreeSet<String> dates = new TreeSet<>();
                for (JsonObject record : Store.filter(store.where("diary_records", r -> is(r, "user", call.myId())), call.query)) {
                    dates.add(record.get("was_at").getAsString().substring(0, 10));
                }
                return strings(dates);
            }
            case "GET diary_records/stats":
                return stats(call);
            case "GET exercises/selectors_levels":
                return selectors("level");
            case "GET exercises/selectors_intensity":
                return selectors("intensity");
            case "GET cities/popular":
                return popularCities();
            case "POST cities/address_by_coordinate":
                return nearestCity(json(call));
            case "GET global_search":
                return globalSearch(call);
            case "GET transactions/group_by_date":
                return transactionDays(call);
            case "GET doctor_info/individuals":
            case "GET doctor_info/companies":
                return found(store.where("doctor_info_" + p.get(1), r -> is(r, "user", call.myId())).stream().findFirst().orElse(null));
            case "POST doctor_info/individuals":
            case "POST doctor_info/companies": {
                String collection = "doctor_info_" + p.get(1);
                store.where(collection, r -> is(r, "user", call.myId())).forEach(r -> store.remove(collection, r.get("id").getAsInt()));
                JsonObject info = json(call);
                info.add("user", call.me.get("id"));
                call.me.addProperty(p.get(1).equals("individuals") ? "is_user_person_info" : "is_user_company_info", true);
                return store.add(collection, info);
            }
            default:
                break;
        }
        if (call.method.equals("PATCH") && p.size() == 2 && p.get(0).equals("push_settings")) {
            String type = p.get(1);
            JsonObject setting = store.where("push_settings", s -> is(s, "user", call.myId()) && type.equals(Store.text(s.get("push_type"))))
                    .stream().findFirst().orElseGet(() -> store.add("push_settings", object("push_type", new JsonPrimitive(type))));
            setting.add("user", call.me.get("id"));
            store.merge("push_settings", setting.get("id").getAsInt(), json(call));
            return 200;
        }
        if (p.size() == 3 && p.get(2).equals("switch_favourite") && call.method.equals("POST")) {
            JsonObject target = found(load(p.get(0), call.id(1)));
            Set<Integer> set = favourites(p.get(0), call);
            int id = target.get("id").getAsInt();
            if (!set.remove(id)) {
                set.add(id);
            }
            return present(p.get(0), target, call);
        }
        if (p.size() == 2 && p.get(1).equals("favourite") && call.method.equals("GET")) {
            Set<Integer> set = favourites(p.get(0), call);
            return array(list(p.get(0)).stream().filter(r -> set.contains(r.get("id").getAsInt())).collect(Collectors.toList()), p.get(0), call);
        }
        if (p.size() == 2 && p.get(1).equals("get_tags")) {
            return Store.tags(list(p.get(0)));
        }
        if (p.size() == 3 && p.get(2).equals("reviews")) {
            return reviews(call, p.get(0), call.id(1));
        }
        if (RATINGS.containsKey(p.get(0))) {
            return rate(call);
        }
        if (p.size() == 3 && TASKS.containsKey(p.get(0)) && call.method.equals("POST")) {
            JsonObject task = found(store.get(p.get(0), call.id(1)));
            boolean complete = p.get(2).equals("complete");
            task.addProperty("status", complete ? "completed" : "refused");
            task.add("done_at", complete ? new JsonPrimitive(now()) : JsonNull.INSTANCE);
            return present(p.get(0), task, call);
        }
        if (p.size() == 3 && call.method.equals("GET") && NESTED.containsKey(p.get(0) + "/" + p.get(2))) {
            String[] nested = NESTED.get(p.get(0) + "/" + p.get(2));
            String parent = String.valueOf(call.id(1));
            List<JsonObject> children = Store.filter(list(nested[0]), Map.of(nested[1], List.of(parent)));
            return p.get(0).equals("countries") || p.get(0).equals("clinics")
                    ? page(call, children, nested[0]) : array(Store.filter(children, call.query), nested[0], call);
        }
        doctorProfile(call);
        return resource(call);
    }

    /**
     * A doctor's own profile parts as the app sends them: the prices (price, price_offline) are kept
     * under the names the app reads; the qualification's category comes as one text and is kept as
     * the doctor's category list (the one category the doctor now has); a work place names its clinic,
     * and the clinic of that name becomes its place (an object, as the app reads it).
     */
    private void doctorProfile(Call call) {
        List<String> p = call.path;
        boolean doctor = call.method.equals("PATCH") && p.size() == 2 && p.get(0).equals("doctors")
                && !String.valueOf(call.contentType).startsWith("multipart");
        boolean workPlace = (call.method.equals("POST") || call.method.equals("PATCH")) && p.get(0).equals("doctors_work_places");
        JsonObject form = doctor || workPlace ? json(call) : null;
        if (doctor) {
            // The consultation prices, kept where the app reads them.
            JsonElement online = form.remove("price");
            JsonElement offline = form.remove("price_offline");
            if (online != null) {
                form.add("price_first_online_consultation", online);
            }
            if (offline != null) {
                form.add("price_first_offline_consultation", offline);
            }
            if (form.has("category") && form.get("category").isJsonPrimitive()) {
                form.add("category", single(form.get("category")));
            }
        } else if (workPlace && Store.text(form.get("name")) != null) {
            String name = Store.text(form.get("name"));
            store.where("clinics", c -> name.equalsIgnoreCase(Store.text(c.get("name")))).stream().findFirst()
                    .ifPresent(clinic -> form.add("place", clinic.deepCopy()));
        } else {
            return;
        }
        call.body = form.toString().getBytes(StandardCharsets.UTF_8);
        call.contentType = "application/json";
    }

    /** The routes open without a token; null for every other route. */
    private Object auth(Call call, String route) {
        switch (route) {
            case "POST auth/users":
                sendCode(phone(json(call)));
                return 201;
            case "POST auth/users/verify_code": {
                String phone = phone(json(call));
                check(phone, json(call));
                JsonObject user = byPhone(phone);
                if (user == null) {
                    user = createUser(object("phone", new JsonPrimitive(Long.parseLong(phone))), "patient");
                    user.addProperty("phone_verified", true);
                }
                return object("token", new JsonPrimitive(token(user)));
            }
            case "POST auth/registration": {
                JsonObject body = json(call);
                String phone = phone(body);
                if (byPhone(phone) != null) {
                    throw new Reply(400, "A user with this phone exists.");
                }
                String password = Store.text(body.remove("password"));
                String role = Store.text(body.get("role"));
                body.addProperty("phone", Long.parseLong(phone));
                body.addProperty("phone_verified", false);
                JsonObject user = createUser(body, role == null || role.isEmpty() ? "patient" : role);
                if (password != null) {
                    passwords.put(user.get("id").getAsInt(), password);
                }
                sendCode(phone);
                JsonObject result = new JsonObject();
                for (String key : new String[] {"id", "email", "phone", "role"}) {
                    result.add(key, user.get(key));
                }
                result.addProperty("token", token(user));
                return result;
            }
            case "POST auth/activation/phone":
            case "POST auth/reset/phone/submit": {
                JsonObject body = json(call);
                String phone = phone(body);
                check(phone, body);
                JsonObject user = found(byPhone(phone));
                user.addProperty("phone_verified", true);
                return object("token", new JsonPrimitive(token(user)));
            }
            case "POST auth/reset/phone": {
                String phone = phone(json(call));
                found(byPhone(phone));
                sendCode(phone);
                return 200;
            }
            default:
                return null;
        }
    }

    private void sendCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        System.out.println("backend stub: SMS to +" + phone + ": code " + code);
    }

    private void check(String phone, JsonObject body) {
        String sent = Store.text(body.get("code"));
        String code = codes.get(phone);
        boolean same = code != null && sent != null
                && (code.equals(sent) || sent.matches("\\d+") && Integer.parseInt(sent) == Integer.parseInt(code));
        if (!same) {
            throw new Reply(400, "Wrong code.");
        }
        codes.remove(phone);
    }

    private JsonObject createUser(JsonObject user, String role) {
        user.addProperty("role", role);
        user.add("notify_id", store.add("user_notify", new JsonObject()).get("id"));
        return store.add("users", user);
    }

    private String token(JsonObject user) {
        String token = secret(20);
        tokens.put(token, user.get("id").getAsInt());
        return token;
    }

    private String secret(int bytes) {
        byte[] raw = new byte[bytes];
        random.nextBytes(raw);
        StringBuilder text = new StringBuilder();
        for (byte b : raw) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private JsonObject byPhone(String phone) {
        return store.where("users", u -> phone.equals(digits(Store.text(u.get("phone"))))).stream().findFirst().orElse(null);
    }

    private static String phone(JsonObject body) {
        String phone = digits(Store.text(body.get("phone")));
        if (phone.isEmpty()) {
            throw new Reply(400, "phone is required.");
        }
        return phone;
    }

    private static String digits(String text) {
        return text == null ? "" : text.replaceAll("\\.0$", "").replaceAll("\\D", "");
    }

    // ---- generic resources ----

    /** List/create on "c/", read/merge/delete on "c/{id}/", for the collection the path names. */
    private Object resource(Call call) {
        List<String> p = call.path;
        String name = p.isEmpty() ? "" : p.get(0);
        if (p.size() > 2 || p.size() == 2 && !p.get(1).matches("\\d+") || name.isEmpty() || name.equals("auth")) {
            throw new Reply(404, "Not found.");
        }
        String collection = collection(name);
        if (p.size() == 1) {
            if (call.method.equals("GET")) {
                List<JsonObject> rows = list(name);
                directoryQuery(name, call.query);
                priceBounds(name, rows, call.query);
                if (OWNED.contains(name)) {
                    rows.removeIf(r -> !is(r, "user", call.myId()));
                }
                if (name.equals("courses")) {
                    rows.removeIf(r -> r.has("user") && !is(r, "user", call.myId())); // others' own courses
                }
                if (name.equals("doctor_calendar_records") || name.equals("consultations")) {
                    rows.removeIf(r -> !party(r, call) && !is(r, "consultant", call.myId()) && !is(r, "staff", call.myId()));
                }
                return ARRAYS.contains(name) ? array(Store.filter(rows, call.query), name, call) : page(call, rows, name);
            }
            if (call.method.equals("POST")) {
                JsonObject record = json(call);
                if (OWNED.contains(name)) {
                    record.add("user", call.me.get("id"));
                }
                if (collection.startsWith("doctors_") && !record.has("doctor")) {
                    record.add("doctor", call.me.get("id"));
                }
                if (!record.has("created_at")) {
                    record.addProperty("created_at", now());
                }
                store.add(collection, record);
                attachFiles(collection, record);
                return present(name, record, call);
            }
        } else {
            int id = call.id(1);
            JsonObject record = load(name, id);
            if (record == null || OWNED.contains(name) && !is(record, "user", call.myId())) {
                throw new Reply(404, "Not found.");
            }
            switch (call.method) {
                case "GET":
                    return present(name, record, call);
                case "PATCH": {
                    if (collection.equals("users") && id != call.myId()) {
                        throw new Reply(403, "You can only change yourself.");
                    }
                    JsonObject fields = json(call);
                    store.merge(collection, id, fields);
                    if (collection.equals("media_files") && record.has("uploaded") && record.get("uploaded").getAsBoolean()
                            && !files.containsKey(record.getAsJsonObject("source_fields").get("key").getAsString())) {
                        record.addProperty("uploaded", false);
                        throw new Reply(400, "The file has not been uploaded.");
                    }
                    return present(name, record, call);
                }
                case "DELETE":
                    store.remove(collection, id);
                    cascade(collection, record);
                    return 204;
                default:
                    break;
            }
        }
        // Django REST Framework's 405 names the method, as in Method "PUT" not allowed.; this stub
        // always says "Method not allowed.", here and in rate.
        throw new Reply(405, "Method not allowed.");
    }

    // ---- directory filters ----

    /**
     * The directories' filter parameters, rewritten onto the fields the rows hold: the city by id or name,
     * the specialization by title, years of experience (from job_start_year), the rating of clinics
     * and laboratories, metro stations as a comma-separated id list, and popular first (most reviews).
     */
    private void directoryQuery(String name, Map<String, List<String>> query) {
        if (!Set.of("doctors", "coaches", "clinics", "laboratories").contains(name)) {
            return;
        }
        // People name their city by id, places by name: the city asked for (by either) matches both.
        String city = Store.first(query, "city");
        if (city != null && !city.isEmpty()) {
            query.put("city", store.where("cities", c -> city.equals(c.get("id").getAsString()) || city.equalsIgnoreCase(Store.text(c.get("name"))))
                    .stream().map(c -> List.of(c.get("id").getAsString(), Store.text(c.get("name")))).findFirst()
                    .orElse(List.of(city.matches("\\d+") ? city : "-1")));
        }
        rename(query, "specialization", name.equals("doctors") ? "doctor_specialization"
                : name.equals("coaches") ? "coach_specialization" : "tags");
        rename(query, "rating", name.equals("clinics") ? "clinic_rating_gte"
                : name.equals("laboratories") ? "laboratory_rating_gte" : "rating");
        int year = LocalDate.now().getYear();
        List<String> least = query.remove("work_experience_min");
        if (least != null && !least.get(0).isEmpty()) {
            query.put("job_start_year_lte", List.of(String.valueOf(year - Integer.parseInt(least.get(0)))));
        }
        List<String> most = query.remove("work_experience_max");
        if (most != null && !most.get(0).isEmpty()) {
            query.put("job_start_year_gte", List.of(String.valueOf(year - Integer.parseInt(most.get(0)))));
        }
        if ("true".equals(Store.first(query, "order_by_popular"))) {
            query.put("ordering", List.of(name.equals("clinics") || name.equals("laboratories") ? "-amount_reviews" : "-amount_review"));
        }
        // A doctor's price is his first consultation at the clinic (the first the row shows): true cheaper first, false dearer first
        String price = Store.first(query, "order_by_price");
        if (name.equals("doctors") && price != null && !price.isEmpty()) {
            query.put("ordering", List.of(("true".equals(price) ? "" : "-") + "price_first_offline_consultation"));
        }
        List<String> stations = query.remove("subway_station");
        if (stations != null && !stations.get(0).isEmpty()) {
            query.put("subway_stations", List.of(stations.get(0).split(",")));
        }
    }

    /**
     * The directories' price bounds (price_online_*, price_offline_*, price_traning_*) on the prices a
     * row carries: a doctor's first online and offline consultation, a coach's online and offline
     * training, a clinic's through the doctors who work there. A row stays when one of its prices lies
     * within the bounds, or when it carries none.
     */
    private void priceBounds(String name, List<JsonObject> rows, Map<String, List<String>> query) {
        if (!Set.of("doctors", "coaches", "clinics").contains(name)) {
            return;
        }
        Map<String, List<String>> fields = Map.of("online", List.of("price_first_online_consultation"),
                "offline", List.of("price_first_offline_consultation"), "traning", List.of("price_online_traning", "price_offline_traning"));
        fields.forEach((kind, priceFields) -> {
            String min = Store.first(query, "price_" + kind + "_min");
            String max = Store.first(query, "price_" + kind + "_max");
            rows.removeIf(row -> {
                List<JsonObject> carriers = name.equals("clinics")
                        ? list("doctors").stream().filter(d -> is(d, "clinics", row.get("id").getAsInt())).collect(Collectors.toList()) : List.of(row);
                List<Double> prices = carriers.stream().flatMap(c -> priceFields.stream().map(f -> Store.text(c.get(f))))
                        .filter(p -> p != null && !p.isEmpty()).map(Double::valueOf).collect(Collectors.toList());
                return !prices.isEmpty() && prices.stream().noneMatch(p -> (min == null || min.isEmpty() || p >= Double.parseDouble(min))
                        && (max == null || max.isEmpty() || p <= Double.parseDouble(max)));
            });
        });
    }

    private static void rename(Map<String, List<String>> query, String from, String to) {
        List<String> values = query.remove(from);
        if (values != null) {
            query.put(to, values);
        }
    }

    private static String collection(String name) {
        if (ROLES.containsKey(name) || name.equals("consultants")) {
            return "users";
        }
        return name.equals("specializations") ? "doctor_specializations" : name.equals("my_courses") ? "courses" : name;
    }

    /** The rows of a URL collection (users of the role for doctors/coaches/supports). */
    private List<JsonObject> list(String name) {
        String role = ROLES.get(name);
        return role == null ? store.all(collection(name)) : store.where("users", u -> role.equals(Store.text(u.get("role"))));
    }

    private JsonObject load(String name, int id) {
        JsonObject record = store.get(collection(name), id);
        String role = ROLES.get(name);
        String has = record == null ? null : Store.text(record.get("role"));
        // A coach's or consultant's profile is read and changed under doctors/ too.
        boolean profile = name.equals("doctors") && ("coach".equals(has) || "consultant".equals(has));
        return record != null && role != null && !role.equals(has) && !profile ? null : record;
    }

    /** Removes what hangs on a deleted row. */
    private void cascade(String collection, JsonObject record) {
        int id = record.get("id").getAsInt();
        if (collection.equals("courses")) {
            for (String items : new String[] {"my_courses_medicines", "my_courses_exercises", "my_courses_analysis"}) {
                store.where(items, r -> is(r, "course", id)).forEach(r -> store.remove(items, r.get("id").getAsInt()));
            }
        } else if (collection.equals("user_courses")) {
            for (String items : TASKS.keySet()) {
                store.where(items, r -> is(r, "user_course", id)).forEach(r -> store.remove(items, r.get("id").getAsInt()));
            }
        } else if (collection.endsWith("_analysis_files")) {
            String parent = collection.replace("_files", "");
            JsonElement owner = record.get(parent);
            JsonObject row = owner == null ? null : store.get(parent, owner.getAsInt());
            if (row != null && row.has(collection)) {
                JsonArray kept = new JsonArray();
                row.getAsJsonArray(collection).forEach(f -> {
                    if (f.getAsJsonObject().get("id").getAsInt() != id) {
                        kept.add(f);
                    }
                });
                row.add(collection, kept);
            }
        }
    }

    /** Analysis files: each stored file becomes a row and shows in its analysis's file list. */
    private void attachFiles(String collection, JsonObject record) {
        if (collection.endsWith("_analysis_files")) {
            String parent = collection.replace("_files", "");
            JsonElement owner = record.get(parent);
            JsonObject row = owner == null ? null : store.get(parent, owner.getAsInt());
            if (row != null) {
                JsonArray list = row.has(collection) ? row.getAsJsonArray(collection) : new JsonArray();
                list.add(object("id", record.get("id"), "file", record.get("file")));
                row.add(collection, list);
            }
        } else if (collection.equals("user_analysis") && record.has("user_analysis_files")) {
            JsonElement keys = record.remove("user_analysis_files");
            JsonArray list = new JsonArray();
            for (JsonElement key : keys.isJsonArray() ? keys.getAsJsonArray() : single(keys)) {
                JsonObject file = store.add("user_analysis_files", object("user_analysis", record.get("id"), "file", key));
                list.add(object("id", file.get("id"), "file", key));
            }
            record.add("user_analysis_files", list);
        }
    }

    /** A page {count,next,previous,results} of the filtered rows, by limit/offset. */
    private JsonObject page(Call call, List<JsonObject> rows, String name) {
        List<JsonObject> all = Store.filter(rows, call.query);
        String limitText = Store.first(call.query, "limit");
        String offsetText = Store.first(call.query, "offset");
        // A limit or offset that is not a number throws here, so the request gets 400, and a limit
        // of 0 or less becomes 1. Django REST Framework's limit/offset pagination instead falls
        // back to its default limit, or to offset 0, for such values.
        int limit = limitText == null || limitText.isEmpty() ? 20 : Math.max(1, Integer.parseInt(limitText));
        int offset = offsetText == null || offsetText.isEmpty() ? 0 : Math.max(0, Integer.parseInt(offsetText));
        JsonObject page = new JsonObject();
        page.addProperty("count", all.size());
        page.add("next", offset + limit < all.size() ? new JsonPrimitive(link(call, limit, offset + limit)) : JsonNull.INSTANCE);
        // The previous link always carries an offset, offset=0 when it points at the first page;
        // Django REST Framework drops the offset parameter from the link when the previous page
        // starts at 0.
        page.add("previous", offset > 0 ? new JsonPrimitive(link(call, limit, Math.max(0, offset - limit))) : JsonNull.INSTANCE);
        page.add("results", array(all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + limit)), name, call));
        return page;
    }

    private static String link(Call call, int limit, int offset) {
        StringBuilder url = new StringBuilder(call.base).append(call.rawPath).append("?limit=").append(limit)
                .append("&offset=").append(offset);
        call.query.forEach((key, values) -> {
            if (!key.equals("limit") && !key.equals("offset")) {
                values.forEach(v -> url.append('&').append(key).append('=')
                        .append(java.net.URLEncoder.encode(v, StandardCharsets.UTF_8)));
            }
        });
        return url.toString();
    }

    private JsonArray array(List<JsonObject> rows, String name, Call call) {
        JsonArray array = new JsonArray();
        rows.forEach(r -> array.add(name == null ? r : present(name, r, call)));
        return array;
    }

    /** The row as the app reads it: ids of related rows expanded, per-user flags computed. */
    private JsonElement present(String name, JsonObject row, Call call) {
        JsonObject out = row.deepCopy();
        // A clinic profile is shown to the app by its title (the records name it).
        if (name.equals("clinic_profiles") && !out.has("title")) {
            out.add("title", out.get("name"));
        }
        switch (name) {
            case "doctors":
            case "coaches":
            case "clinics":
            case "laboratories":
                out.addProperty("is_favorite", favourites(name, call).contains(row.get("id").getAsInt()));
                // A place's photos as a backend serves its media: addresses on this server.
                if (row.has("images") && row.get("images").isJsonArray()) {
                    JsonArray images = new JsonArray();
                    row.getAsJsonArray("images").forEach(i -> images.add(i.getAsString().contains("://") ? i.getAsString() : call.base + "/media/" + i.getAsString()));
                    out.add("images", images);
                }
                if (name.equals("doctors")) {
                    // The doctor's work places that have a clinic: the app builds his clinics from each one's place.
                    int doctor = row.get("id").getAsInt();
                    out.add("doctor_work_places", array(store.where("doctors_work_places", w -> is(w, "doctor", doctor)
                            && w.has("place") && !w.get("place").isJsonNull()), "doctors_work_places", call));
                }
                if (name.equals("coaches")) {
                    // What the coach's card reads with him: his work places (each with its fitness centre and
                    // the centre's addresses), educations, work experience and internships.
                    int coach = row.get("id").getAsInt();
                    for (String field : new String[] {"coach_work_places", "coach_educations", "coach_work_experience", "coach_internships"}) {
                        String rows = field.replace("coach_", "coaches_");
                        out.add(field, array(store.where(rows, r -> is(r, "coach", coach)), rows, call));
                    }
                }
                break;
            case "coaches_work_places":
                expand(out, "fitness_centre", "fitness_centres");
                out.add("coach_id", row.get("coach"));
                break;
            case "coaches_educations":
                out.add("coach_id", row.get("coach"));
                break;
            case "binds":
                expand(out, "doctor", "users");
                // The doctor as a backend gives a doctor: his work places with their clinics, and his educations.
                if (out.get("doctor").isJsonObject()) {
                    JsonObject doctor = present("doctors", out.getAsJsonObject("doctor"), call).getAsJsonObject();
                    doctor.add("doctor_educations", array(store.where("doctors_educations", e -> is(e, "doctor", doctor.get("id").getAsInt())), "doctors_educations", call));
                    out.add("doctor", doctor);
                }
                expand(out, "patient", "users");
                // The patient as he is now (his active course and the day's tasks), as the doctor's screens read him.
                if (out.get("patient").isJsonObject()) {
                    out.add("patient", present("users", out.getAsJsonObject("patient"), call));
                }
                break;
            case "doctors_work_places":
                expand(out, "place", "clinics");
                if (out.get("place") != null && out.get("place").isJsonObject()) {
                    out.add("place", present("clinics", out.getAsJsonObject("place"), call));
                }
                break;
            case "doctors_educations":
                // The app reads an education's doctor as doctor_id.
                out.add("doctor_id", row.get("doctor"));
                break;
            case "doctor_calendar_records":
                // Times of day as a backend's time fields give them (HH:mm:ss), in whatever form they were sent.
                for (String field : new String[] {"time_from", "time_to"}) {
                    if (Store.text(row.get(field)) != null) {
                        out.addProperty(field, LocalTime.parse(Store.text(row.get(field))).format(DateTimeFormatter.ofPattern("HH:mm:ss")));
                    }
                }
                expand(out, "doctor", "users");
                expand(out, "patient", "users");
                expand(out, "place", "doctors_work_places");
                if (out.get("place") != null && out.get("place").isJsonObject()) {
                    out.add("place", present("doctors_work_places", out.getAsJsonObject("place"), call));
                }
                break;
            case "courses": {
                int course = row.get("id").getAsInt();
                out.add("active_user_course", store.where("user_courses", u -> is(u, "user", call.myId()) && is(u, "course", course))
                        .stream().map(u -> (JsonElement) u.get("id")).findFirst().orElse(JsonNull.INSTANCE));
                // A paid course's subscription plan, as the app reads it.
                out.add("subscription_object", row.get("subscription"));
                expand(out, "subscription_object", "subscriptions");
                break;
            }
            case "users": {
                // The user's latest chosen course (the day's plan reads it) and its tasks of today and tomorrow.
                int user = row.get("id").getAsInt();
                store.where("user_courses", u -> is(u, "user", user)).stream().reduce((a, b) -> b).ifPresent(u -> {
                    JsonObject active = u.deepCopy();
                    expand(active, "course", "courses");
                    out.add("active_course", active);
                    out.add("today_tasks", dayTasks(call, u, LocalDate.now()));
                    out.add("next_day_tasks", dayTasks(call, u, LocalDate.now().plusDays(1)));
                });
                break;
            }
            case "user_courses": {
                expand(out, "course", "courses");
                LocalDate today = LocalDate.now();
                out.add("today_tasks", dayTasks(call, row, today));
                out.add("next_day_tasks", dayTasks(call, row, today.plusDays(1)));
                break;
            }
            case "my_courses_medicines":
            case "my_courses_exercises":
            case "my_courses_analysis": {
                String field = name.equals("my_courses_medicines") ? "medicine" : name.equals("my_courses_exercises") ? "exercise" : "analysis";
                JsonElement id = row.get(field);
                JsonObject item = id == null || !id.isJsonPrimitive() ? null : store.get(field.equals("medicine") ? "medicines" : field.equals("exercise") ? "exercises" : "analysis", id.getAsInt());
                out.add(field + "_object", item == null ? JsonNull.INSTANCE : item);
                break;
            }
            default:
                if (TASKS.containsKey(name)) {
                    String field = TASKS.get(name);
                    expand(out, field, field.equals("medicine") ? "medicines" : field.equals("exercise") ? "exercises" : "analysis");
                    out.addProperty("type", field);
                    if (!out.has("status") || out.get("status").isJsonNull()) {
                        boolean past = out.get("scheduled_at").getAsString().compareTo(LocalDateTime.now().toString()) < 0;
                        out.addProperty("status", past ? "expired" : "waiting");
                    }
                }
                break;
        }
        return out;
    }

    /** The stored disease of this id, or one that has only the id. */
    private JsonObject disease(JsonElement id) {
        JsonObject disease = id != null && id.isJsonPrimitive() ? store.get("diseases", id.getAsInt()) : null;
        return disease != null ? disease : object("id", id);
    }

    private void expand(JsonObject out, String field, String collection) {
        JsonElement id = out.get(field);
        if (id != null && id.isJsonPrimitive()) {
            JsonObject related = store.get(collection, id.getAsInt());
            out.add(field, related == null ? JsonNull.INSTANCE : related);
        }
    }

    // ---- users, history ----

    private JsonArray users(Call call, String field, JsonElement wanted) {
        Set<String> values = new HashSet<>();
        if (wanted != null && wanted.isJsonArray()) {
            wanted.getAsJsonArray().forEach(v -> values.add(v.getAsString()));
        }
        return array(store.where("users", u -> values.contains(Store.text(u.get(field)))), "users", call);
    }

    private JsonObject history(Call call) {
        int patient = call.id(1);
        String type = Store.first(call.query, "event_type");
        Map<String, String> kinds = Map.of("DiaryRecord", "diary_records", "DoctorCalendarRecord", "doctor_calendar_records",
                "UserAnalysis", "user_analysis", "UserCourseAnalysis", "user_course_analysis");
        String collection = kinds.get(type);
        if (collection == null) {
            throw new Reply(400, "Unknown event_type.");
        }
        String field = collection.equals("doctor_calendar_records") ? "patient" : "user";
        JsonArray history = new JsonArray();
        for (JsonObject row : store.where(collection, r -> is(r, field, patient))) {
            JsonObject out = present(collection, row, call).getAsJsonObject();
            out.addProperty("event_type", type);
            history.add(out);
        }
        return object("count", new JsonPrimitive(history.size()), "history", history);
    }

    private JsonArray patients(Call call) {
        String date = Store.first(call.query, "schedule_date");
        Set<Integer> ids = new TreeSet<>();
        if (date == null) {
            store.where("binds", b -> is(b, "doctor", call.myId()) && Boolean.TRUE.equals(bool(b.get("is_accepted"))))
                    .forEach(b -> ids.add(b.get("patient").getAsInt()));
        } else {
            store.where("doctor_calendar_records", r -> is(r, "doctor", call.myId()) && date.equals(Store.text(r.get("date"))))
                    .forEach(r -> ids.add(r.get("patient").getAsInt()));
        }
        return array(store.where("users", u -> ids.contains(u.get("id").getAsInt())), "users", call);
    }

    // ---- media ----

    /** A media file the seed names, kept beside this class under media/ (class path, else the source folder). */
    private static byte[] seededFile(String key) throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("media/" + key)) {
            if (in != null) {
                return in.readAllBytes();
            }
        }
        Path path = Path.of("stubs/com/jalvelix/stub/backend/media", key);
        return Files.isRegularFile(path) ? Files.readAllBytes(path) : null;
    }

    private JsonObject presign(Call call) {
        JsonObject form = json(call);
        String filename = Store.text(form.get("filename"));
        if (filename == null || filename.isEmpty()) {
            throw new Reply(400, "filename is required.");
        }
        JsonObject media = store.add("media_files", form);
        int id = media.get("id").getAsInt();
        String key = "media_files/" + id + "/" + filename.replaceAll("[^\\w.-]", "_");
        media.add("user", call.me.get("id"));
        media.addProperty("uploaded", false);
        media.addProperty("created_at", now());
        media.addProperty("source_id", String.valueOf(id));
        media.addProperty("source_url", call.base + "/_upload/" + id);
        media.addProperty("url_link", call.base + "/media/" + key);
        media.add("source_fields", object("key", new JsonPrimitive(key)));
        return media;
    }

    /** The request body as JSON; a multipart form becomes fields, its files stored under /media/. */
    private JsonObject json(Call call) {
        if (call.body == null || call.body.length == 0) {
            return new JsonObject();
        }
        List<Multipart.Part> parts = Multipart.parse(call.contentType, call.body);
        if (parts == null) {
            JsonElement parsed = JsonParser.parseString(new String(call.body, StandardCharsets.UTF_8));
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        }
        JsonObject form = new JsonObject();
        for (Multipart.Part part : parts) {
            JsonElement value;
            if (part.filename != null) {
                String key = "uploads/" + secret(4) + "/" + part.filename.replaceAll("[^\\w.-]", "_");
                files.put(key, part.bytes);
                value = new JsonPrimitive(key);
            } else {
                String text = part.text();
                value = text.equals("true") || text.equals("false") ? new JsonPrimitive(Boolean.parseBoolean(text))
                        : text.matches("-?\\d{1,9}") ? new JsonPrimitive(Integer.parseInt(text)) : new JsonPrimitive(text);
            }
            JsonElement before = form.get(part.name);
            if (before == null) {
                form.add(part.name, value);
            } else {
                JsonArray many = before.isJsonArray() ? before.getAsJsonArray() : single(before);
                many.add(value);
                form.add(part.name, many);
            }
        }
        return form;
    }

    // ---- favourites, ratings ----

    private Set<Integer> favourites(String name, Call call) {
        return favourites.computeIfAbsent(name + ":" + (call.me == null ? 0 : call.myId()), key -> ConcurrentHashMap.newKeySet());
    }

    private Object rate(Call call) {
        String route = call.path.get(0);
        String target = RATINGS.get(route);
        if (call.method.equals("DELETE") && call.path.size() == 2) {
            JsonObject rating = found(store.get("ratings", call.id(1)));
            if (!is(rating, "user", call.myId()) || !target.equals(Store.text(rating.get("target")))) {
                throw new Reply(404, "Not found.");
            }
            store.remove("ratings", call.id(1));
            recount(target, rating.get("target_id").getAsInt());
            return 204;
        }
        if (!call.method.equals("POST") || call.path.size() != 1) {
            throw new Reply(405, "Method not allowed.");
        }
        JsonObject form = json(call);
        String field = route.equals("rating") ? "doctor" : route.replace("_rating", "");
        JsonElement id = form.get(field);
        int stars = form.has("rating") ? form.get("rating").getAsInt() : 0;
        if (id == null || load(target, id.getAsInt()) == null || stars < 1 || stars > 5) {
            throw new Reply(400, field + " and a rating of 1-5 are required.");
        }
        form.addProperty("target", target);
        form.add("target_id", id);
        form.add("user", call.me.get("id"));
        form.addProperty("created_at", now());
        store.add("ratings", form);
        recount(target, id.getAsInt());
        return 201;
    }

    /** Writes the average and the number of reviews into the reviewed row. */
    private void recount(String target, int id) {
        List<JsonObject> ratings = store.where("ratings", r -> target.equals(Store.text(r.get("target"))) && is(r, "target_id", id));
        double average = ratings.stream().mapToInt(r -> r.get("rating").getAsInt()).average().orElse(0);
        JsonObject row = load(target, id);
        boolean place = target.equals("clinics") || target.equals("laboratories");
        row.addProperty(place ? (target.equals("clinics") ? "clinic_rating" : "laboratory_rating") : "rating",
                Math.round(average * 10) / 10.0);
        row.addProperty(place ? "amount_reviews" : "amount_review", ratings.size());
    }

    private JsonObject reviews(Call call, String target, int id) {
        found(load(target, id));
        List<JsonObject> ratings = store.where("ratings", r -> target.equals(Store.text(r.get("target"))) && is(r, "target_id", id));
        ratings.sort(Comparator.comparing((JsonObject r) -> r.get("created_at").getAsString()).reversed());
        JsonObject result = new JsonObject();
        result.addProperty("all_amount", ratings.size());
        result.addProperty("average_rating", ratings.stream().mapToInt(r -> r.get("rating").getAsInt()).average().orElse(0));
        for (int stars = 5; stars >= 1; stars--) {
            int level = stars;
            result.addProperty("amount_rating_" + stars, ratings.stream().filter(r -> r.get("rating").getAsInt() == level).count());
        }
        result.addProperty("is_patient_comment", ratings.stream().anyMatch(r -> is(r, "user", call.myId())));
        JsonArray views = new JsonArray();
        for (JsonObject rating : ratings) {
            JsonObject view = new JsonObject();
            for (String key : new String[] {"id", "rating", "comment", "created_at", "audio_file", "user"}) {
                view.add(key, rating.has(key) ? rating.get(key) : JsonNull.INSTANCE);
            }
            expand(view, "user", "users");
            views.add(view);
        }
        result.add("views", views);
        return result;
    }

    // ---- courses, tasks, feed ----

    /** Starts a course for the user: a user_courses row and the course's tasks scheduled day by day. */
    private JsonObject select(int courseId, int userId) {
        JsonObject course = found(store.get("courses", courseId));
        found(store.get("users", userId));
        JsonObject existing = store.where("user_courses", u -> is(u, "user", userId) && is(u, "course", courseId)).stream().findFirst().orElse(null);
        if (existing != null) {
            return existing;
        }
        JsonObject selected = object("user", new JsonPrimitive(userId), "course", new JsonPrimitive(courseId));
        selected.add("subscription", course.has("subscription") ? course.get("subscription") : JsonNull.INSTANCE);
        selected.addProperty("created_at", now());
        store.add("user_courses", selected);
        int days = Math.min(90, course.has("days_duration") ? course.get("days_duration").getAsInt() : 1);
        LocalDate start = LocalDate.now();
        TASKS.forEach((tasks, field) -> {
            String plan = "my_courses_" + (field.equals("medicine") ? "medicines" : field.equals("exercise") ? "exercises" : "analysis");
            for (JsonObject item : store.where(plan, r -> is(r, "course", courseId))) {
                Set<Integer> weekdays = new HashSet<>();
                if (item.has("schedule_day_nums")) {
                    item.getAsJsonArray("schedule_day_nums").forEach(d -> weekdays.add(d.getAsInt()));
                }
                List<String> times = new ArrayList<>();
                if (item.has("schedule_times")) {
                    item.getAsJsonArray("schedule_times").forEach(t -> times.add(t.getAsString()));
                }
                if (times.isEmpty()) {
                    times.add("09:00");
                }
                for (int day = 0; day < (weekdays.isEmpty() ? 1 : days); day++) {
                    LocalDate date = start.plusDays(day);
                    // The app numbers weekdays 0 (Monday) to 6 (Sunday).
                    if (!weekdays.isEmpty() && !weekdays.contains(date.getDayOfWeek().getValue() - 1)) {
                        continue;
                    }
                    for (String time : times) {
                        JsonObject task = object("user", new JsonPrimitive(userId), "user_course", selected.get("id"),
                                field, item.get(field));
                        task.addProperty("scheduled_at", date + "T" + (time.length() == 5 ? time + ":00" : time));
                        task.add("done_at", JsonNull.INSTANCE);
                        task.addProperty("author", Store.text(course.get("author_name")));
                        for (String copy : new String[] {"tablet_count", "durations", "comment"}) {
                            if (item.has(copy)) {
                                task.add(copy, item.get(copy));
                            }
                        }
                        store.add(tasks, task);
                    }
                }
            }
        });
        return selected;
    }

    /** The user's tasks of all kinds on a date or between two dates, by time. */
    private JsonArray tasks(Call call, int user, String from, String to) {
        List<JsonObject> rows = new ArrayList<>();
        TASKS.keySet().forEach(kind -> store.where(kind, t -> is(t, "user", user)).forEach(task -> {
            String date = task.get("scheduled_at").getAsString().substring(0, 10);
            if (to == null ? from == null || date.equals(from) : (from == null || date.compareTo(from) >= 0) && date.compareTo(to) <= 0) {
                rows.add(present(kind, task, call).getAsJsonObject());
            }
        }));
        rows.sort(Comparator.comparing(t -> t.get("scheduled_at").getAsString()));
        JsonArray result = new JsonArray();
        rows.forEach(result::add);
        return result;
    }

    private JsonObject dayTasks(Call call, JsonObject userCourse, LocalDate date) {
        JsonArray tasks = new JsonArray();
        int id = userCourse.get("id").getAsInt();
        for (JsonElement task : tasks(call, userCourse.get("user").getAsInt(), date.toString(), null)) {
            if (task.getAsJsonObject().get("user_course").getAsInt() == id) {
                tasks.add(task);
            }
        }
        return object("tasks_count", new JsonPrimitive(tasks.size()), "tasks", tasks);
    }

    // ---- diary stats, calendar, geo, catalogue ----

    /**
     * Per record type (by its name), one point a day with records, x its place in the list, y the mean
     * intensity (a label read as its level, 1 to 3) or the count; a week's points carry their date,
     * those of a longer range avg_date and dates.
     */
    private JsonObject stats(Call call) {
        String user = Store.first(call.query, "user");
        int owner = user == null || user.isEmpty() ? call.myId() : Integer.parseInt(user);
        Map<String, List<String>> query = new LinkedHashMap<>(call.query);
        query.remove("user");
        List<JsonObject> records = Store.filter(store.where("diary_records", r -> is(r, "user", owner)), query);
        String from = Store.first(call.query, "was_at_date_gte");
        String to = Store.first(call.query, "was_at_date_lte");
        boolean week = from == null || to == null
                || ChronoUnit.DAYS.between(LocalDate.parse(from.substring(0, 10)), LocalDate.parse(to.substring(0, 10))) <= 7;
        Map<String, Map<String, List<JsonObject>>> byType = new java.util.TreeMap<>();
        for (JsonObject record : records) {
            String type = record.get("type").getAsString();
            JsonObject named = type.matches("\\d+") ? store.get("diary_record_types", Integer.parseInt(type)) : null;
            byType.computeIfAbsent(named != null ? named.get("name").getAsString() : type, t -> new java.util.TreeMap<>())
                    .computeIfAbsent(record.get("was_at").getAsString().substring(0, 10), d -> new ArrayList<>()).add(record);
        }
        JsonObject objects = new JsonObject();
        byType.forEach((type, days) -> {
            JsonArray points = new JsonArray();
            days.forEach((date, dayRecords) -> {
                double sum = 0;
                int numeric = 0;
                for (JsonObject record : dayRecords) {
                    String intensity = Store.text(record.get("intensity"));
                    int level = intensity == null ? 0 : intensity.matches("\\d+") ? Integer.parseInt(intensity) : LevelLabels.intensityIndex(intensity);
                    if (level > 0) {
                        sum += level;
                        numeric++;
                    }
                }
                JsonObject point = new JsonObject();
                point.addProperty("x", points.size());
                point.addProperty("y", numeric > 0 ? (int) Math.round(sum / numeric) : dayRecords.size());
                if (week) {
                    point.addProperty("date", date);
                } else {
                    point.addProperty("avg_date", date);
                    point.add("dates", single(new JsonPrimitive(date)));
                }
                points.add(point);
            });
            objects.add(type, points);
        });
        return object("objects", objects);
    }

    /** Elements for each day of the range: one per time window given (online and/or in person). */
    private JsonArray schedule(Call call) {
        JsonObject form = json(call);
        LocalDate from = LocalDate.parse(Store.text(form.get("related_date")).substring(0, 10));
        String endText = Store.text(form.get("related_date_end"));
        LocalDate to = endText == null ? from : LocalDate.parse(endText.substring(0, 10));
        JsonArray created = new JsonArray();
        for (LocalDate day = from; !day.isAfter(to) && created.size() < 200; day = day.plusDays(1)) {
            for (String kind : new String[] {"online", "offline"}) {
                String start = Store.text(form.get(kind.equals("online") ? "online_from" : "time_from"));
                String end = Store.text(form.get(kind.equals("online") ? "online_to" : "time_to"));
                if (start != null && end != null) {
                    JsonObject element = object("doctor", call.me.get("id"), "place", form.get("place"));
                    element.addProperty("order_type", kind);
                    element.addProperty("related_date", day.toString());
                    element.addProperty("time_from", start);
                    element.addProperty("time_to", end);
                    created.add(store.add("exact_date_schedule_elements", element));
                }
            }
        }
        return created;
    }

    private JsonArray calendar(Call call, int doctor, boolean short_) {
        LocalDate from = LocalDate.parse(Store.first(call.query, "schedule_date").substring(0, 10));
        String endText = Store.first(call.query, "schedule_date_end");
        LocalDate to = endText == null || endText.isEmpty() ? from : LocalDate.parse(endText.substring(0, 10));
        JsonArray result = new JsonArray();
        for (LocalDate day = from; !day.isAfter(to) && result.size() < 400; day = day.plusDays(1)) {
            String date = day.toString();
            List<JsonObject> slots = store.where("exact_date_schedule_elements", e -> is(e, "doctor", doctor) && date.equals(Store.text(e.get("related_date"))));
            List<JsonObject> booked = store.where("doctor_calendar_records", r -> is(r, "doctor", doctor) && date.equals(Store.text(r.get("date")))
                    && !Boolean.FALSE.equals(bool(r.get("accepted_by_doctor"))));
            Set<String> taken = booked.stream().map(r -> Store.text(r.get("time_from"))).collect(Collectors.toSet());
            if (short_) {
                long free = slots.stream().filter(s -> !taken.contains(Store.text(s.get("time_from")))).count();
                String status = slots.isEmpty() ? "closed" : free == slots.size() ? "open" : free == 0 ? "full" : "partly";
                result.add(object("date", new JsonPrimitive(date), "status", new JsonPrimitive(status)));
            } else {
                for (JsonObject slot : slots) {
                    if (!taken.contains(Store.text(slot.get("time_from")))) {
                        // The slot's times of day, as the app prints them ("с 10:00 по 10:30").
                        result.add(object("order_type", slot.get("order_type"), "start_time", slot.get("time_from"), "end_time", slot.get("time_to")));
                    }
                }
            }
        }
        return result;
    }

    private JsonArray selectors(String field) {
        TreeSet<String> values = new TreeSet<>();
        store.all("exercises").forEach(e -> {
            String value = Store.text(e.get(field));
            if (value != null) {
                values.add(value);
            }
        });
        JsonArray result = new JsonArray();
        values.forEach(v -> result.add(object("id", new JsonPrimitive(v), "name", new JsonPrimitive(v))));
        return result;
    }

    /** Cities ordered by how many clinics, laboratories and people name them; those named at all. */
    private JsonArray popularCities() {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (JsonObject city : store.all("cities")) {
            String id = city.get("id").getAsString();
            String name = Store.text(city.get("name"));
            int count = 0;
            for (String collection : new String[] {"users", "clinics", "laboratories", "fitness_centres"}) {
                count += store.where(collection, r -> id.equals(Store.text(r.get("city"))) || name != null && name.equals(Store.text(r.get("city")))).size();
            }
            if (count > 0) {
                counts.put(city.get("id").getAsInt(), count);
            }
        }
        JsonArray result = new JsonArray();
        counts.entrySet().stream().sorted(Map.Entry.<Integer, Integer>comparingByValue().reversed())
                .forEach(e -> result.add(store.get("cities", e.getKey())));
        return result;
    }

    /** The stored city nearest to gis_point_x (latitude) / gis_point_y (longitude). */
    private JsonObject nearestCity(JsonObject point) {
        double lat = point.get("gis_point_x").getAsDouble();
        double lon = point.get("gis_point_y").getAsDouble();
        return found(store.where("cities", c -> c.has("latitude") && c.has("longitude")).stream()
                .min(Comparator.comparingDouble(c -> Math.pow(c.get("latitude").getAsDouble() - lat, 2)
                        + Math.pow(c.get("longitude").getAsDouble() - lon, 2))).orElse(null));
    }

    private JsonObject globalSearch(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (String name : new String[] {"doctors", "coaches", "clinics", "laboratories", "fitness_centres"}) {
            rows.addAll(list(name));
        }
        return page(call, rows, null);
    }

    private JsonArray transactionDays(Call call) {
        String from = Store.first(call.query, "start_date");
        String to = Store.first(call.query, "end_date");
        Map<String, JsonArray> days = new java.util.TreeMap<>(Comparator.reverseOrder());
        for (JsonObject row : store.where("transactions", t -> is(t, "user", call.myId()))) {
            String date = row.get("created_at").getAsString().substring(0, 10);
            if ((from == null || date.compareTo(from) >= 0) && (to == null || date.compareTo(to) <= 0)) {
                days.computeIfAbsent(date, d -> new JsonArray()).add(row);
            }
        }
        JsonArray result = new JsonArray();
        days.forEach((date, rows) -> result.add(object("history_date", new JsonPrimitive(date), "transactions", rows)));
        return result;
    }

    // ---- small helpers ----

    private static boolean party(JsonObject row, Call call) {
        return is(row, "doctor", call.myId()) || is(row, "patient", call.myId()) || is(row, "user", call.myId());
    }

    private static boolean is(JsonObject row, String field, int id) {
        JsonElement value = row.get(field);
        if (value != null && value.isJsonObject()) {
            value = value.getAsJsonObject().get("id");
        }
        if (value != null && value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                if (item.isJsonPrimitive() && item.getAsDouble() == id) {
                    return true;
                }
            }
            return false;
        }
        try {
            return value != null && value.isJsonPrimitive() && value.getAsDouble() == id;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static Boolean bool(JsonElement value) {
        return value == null || value.isJsonNull() ? null : value.getAsBoolean();
    }

    private static JsonObject found(JsonObject row) {
        if (row == null) {
            throw new Reply(404, "Not found.");
        }
        return row;
    }

    private static JsonObject object(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            JsonElement value = (JsonElement) pairs[i + 1];
            object.add((String) pairs[i], value == null ? JsonNull.INSTANCE : value);
        }
        return object;
    }

    private static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static JsonArray strings(Set<String> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    private static String now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }
}
