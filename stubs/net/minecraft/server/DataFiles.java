// Stand-in host helper: reads the data pack files data/<namespace>/<folder>/**/*.json from the
// classpath, as the server's resource manager would.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public final class DataFiles {
    private DataFiles() {}

    /** Calls back with the id (namespace and path under the folder) and JSON object of each file. */
    public static void each(String folder, BiConsumer<ResourceLocation, JsonObject> action) {
        try {
            Enumeration<URL> roots = Thread.currentThread().getContextClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URI uri = roots.nextElement().toURI();
                Path data;
                try {
                    data = Path.of(uri);
                } catch (FileSystemNotFoundException e) {
                    FileSystem fs = FileSystems.newFileSystem(uri, Map.of());
                    data = fs.provider().getPath(uri);
                }
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path ns : namespaces.toList()) {
                        Path dir = ns.resolve(folder);
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> files = Files.walk(dir)) {
                            for (Path f : files.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                                String path = dir.relativize(f).toString().replace('\\', '/');
                                path = path.substring(0, path.length() - ".json".length());
                                try (Reader r = Files.newBufferedReader(f, StandardCharsets.UTF_8)) {
                                    action.accept(new ResourceLocation(ns.getFileName().toString().replace("/", ""), path),
                                            JsonParser.parseReader(r).getAsJsonObject());
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The translation key of a text component in JSON, {"translate": key}, or the plain text. */
    public static String key(JsonObject parent, String field) {
        JsonElement e = parent.get(field);
        if (e == null) return "";
        if (e.isJsonObject() && e.getAsJsonObject().has("translate")) return e.getAsJsonObject().get("translate").getAsString();
        // An object without "translate", such as {"text": "Hi"}, comes back as its JSON text,
        // where the game would read it as the literal Hi.
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
