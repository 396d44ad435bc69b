// Stand-in for the app's backend, used by tests and the start command: the read-only catalogue from data.json.
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ApiData {
    static final class Book {
        String id, name, author, channel, categoryId, categoryName, summary, keywords, grade, updated;
        int finish, payFrom, price, heat;
        long words;
        boolean offline;
        final List<Chapter> chapters = new ArrayList<>();

        /** True for chapters at or after the pay point of a book that sells chapters. */
        boolean paid(Chapter c) {
            return payFrom > 0 && price > 0 && c.sort >= payFrom;
        }
    }

    static final class Chapter {
        String id, name, content;
        int sort;
        Book book;
    }

    final JsonObject root;
    final Map<String, Book> books = new LinkedHashMap<>();
    final Map<String, Chapter> chapters = new LinkedHashMap<>();
    final Map<String, String> categoryNames = new LinkedHashMap<>();

    private ApiData(JsonObject root) {
        this.root = root;
        for (JsonElement e : arr("categories")) {
            JsonObject c = e.getAsJsonObject();
            categoryNames.put(str(c, "category_id"), str(c, "category_name"));
        }
        for (JsonElement e : arr("books")) {
            JsonObject o = e.getAsJsonObject();
            Book b = new Book();
            b.id = str(o, "book_id");
            b.name = str(o, "book_name");
            b.author = str(o, "book_author");
            b.channel = str(o, "book_channel");
            b.categoryId = str(o, "book_category_id");
            b.categoryName = categoryNames.getOrDefault(b.categoryId, "");
            b.summary = str(o, "book_summary");
            b.keywords = str(o, "book_keywords");
            b.grade = str(o, "book_grade");
            b.updated = str(o, "last_chapter_time");
            b.finish = num(o, "finish_status");
            b.payFrom = num(o, "pay_chapter_point_sort");
            b.price = num(o, "chapter_price");
            b.heat = num(o, "heat");
            b.offline = o.has("offline") && o.get("offline").getAsBoolean();
            JsonArray list = o.getAsJsonArray("chapters");
            for (int i = 0; i < list.size(); i++) {
                JsonObject co = list.get(i).getAsJsonObject();
                Chapter c = new Chapter();
                c.book = b;
                c.sort = i + 1;
                c.id = b.id + String.format("%03d", c.sort);
                c.name = str(co, "chapter_name");
                c.content = str(co, "content");
                b.words += c.content.replace("\n", "").length();
                b.chapters.add(c);
                chapters.put(c.id, c);
            }
            books.put(b.id, b);
        }
    }

    /** Reads the classpath resource /standin/api/data.json, else the source file stubs/standin/api/data.json. */
    static ApiData load() {
        try (InputStream in = ApiData.class.getResourceAsStream("/standin/api/data.json")) {
            String text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : Files.readString(Path.of("stubs/standin/api/data.json"), StandardCharsets.UTF_8);
            return new ApiData(JsonParser.parseString(text).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data.json not found", e);
        }
    }

    JsonArray arr(String key) {
        return root.has(key) ? root.getAsJsonArray(key) : new JsonArray();
    }

    JsonObject obj(String key) {
        return ApiHttp.obj(root.get(key));
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }
}
