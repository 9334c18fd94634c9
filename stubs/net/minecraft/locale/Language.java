// Stand-in for Minecraft's Language: the translations of every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.network.chat.Component;

public class Language {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private static final Pattern UNSUPPORTED = Pattern.compile("%(\\d+\\$)?[\\d.]*[df]"); // %d, %.1f become %s, as in the game
    private static final Pattern LANG_ENTRY = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static Language instance;

    private final Map<String, String> table;

    protected Language(Map<String, String> table) { this.table = table; }

    /**
     * Built once and never replaced in this stub; Minecraft's Language.inject can swap the current
     * instance.
     */
    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language(load());
        return instance;
    }

    /** The translation, or the key itself when unknown. */
    public String getOrDefault(String key) { return table.getOrDefault(key, key); }

    public boolean has(String key) { return table.containsKey(key); }

    /** Fills %s and %1$s placeholders (%% is a percent sign); a Component argument gives its getString().
     *  A template that does not fit its arguments is shown as it is, as in the game. */
    public static String format(String template, Object... args) {
        StringBuilder b = new StringBuilder();
        Matcher m = ARG.matcher(template);
        int at = 0, next = 0;
        try {
            while (m.find()) {
                b.append(template, at, m.start());
                at = m.end();
                String conv = m.group(2);
                if (conv.equals("%")) { b.append('%'); continue; }
                if (!conv.equals("s")) throw new IllegalArgumentException("Unsupported format " + m.group());
                Object a = args[m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++];
                b.append(a instanceof Component c ? c.getString() : String.valueOf(a));
            }
        } catch (RuntimeException e) {
            return template;
        }
        return b.append(template.substring(at)).toString();
    }

    private static Map<String, String> load() {
        Map<String, String> table = new HashMap<>();
        // Any other vanilla key resolves only if a minecraft en_us.json is on the classpath,
        // whereas Minecraft's default language reads the game's own file.
        table.put("gui.done", "Done");   // the game's own texts that the mod shows (its language file)
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = Language.class.getClassLoader();
        try {
            for (URL root : Collections.list(loader.getResources("assets"))) {
                if (root.getProtocol().equals("file")) {
                    try (DirectoryStream<Path> spaces = Files.newDirectoryStream(Path.of(root.toURI()))) {
                        for (Path ns : spaces) {
                            Path file = ns.resolve("lang").resolve("en_us.json");
                            if (Files.isRegularFile(file)) try (InputStream in = Files.newInputStream(file)) { read(in, table); }
                        }
                    }
                } else if (root.getProtocol().equals("jar")) {
                    JarURLConnection c = (JarURLConnection) root.openConnection();
                    c.setUseCaches(false);
                    try (JarFile jar = c.getJarFile()) {
                        for (JarEntry e : Collections.list(jar.entries()))
                            if (LANG_ENTRY.matcher(e.getName()).matches()) try (InputStream in = jar.getInputStream(e)) { read(in, table); }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load the language files", e);
        }
        return table;
    }

    private static void read(InputStream in, Map<String, String> table) throws IOException {
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet())
                if (e.getValue().isJsonPrimitive())
                    table.put(e.getKey(), UNSUPPORTED.matcher(e.getValue().getAsString()).replaceAll("%$1s"));
        }
    }
}
