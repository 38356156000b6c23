// Stand-in for Minecraft's MutableText (net.minecraft.text.MutableText): only what arcane_spells uses.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private Integer color;
    private final Set<class_124> modifiers = EnumSet.noneOf(class_124.class);

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27693(String string) {
        return method_10852(class_2561.method_43470(string));
    }

    public class_5250 method_27692(class_124 formatting) {
        if (formatting.colorValue() != null) color = formatting.colorValue();
        else modifiers.add(formatting);
        return this;
    }

    public class_5250 method_27695(class_124... formattings) {
        for (class_124 formatting : formattings) method_27692(formatting);
        return this;
    }

    public class_5250 method_54663(int rgb) {
        color = rgb;
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args);
        copy.siblings.addAll(siblings);
        copy.color = color;
        copy.modifiers.addAll(modifiers);
        return copy;
    }

    @Override
    public class_5481 method_30937() {
        String string = getString();
        return () -> string;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(literal != null ? literal : translate(key, args));
        for (class_2561 sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    private static final Pattern ARG_FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    private static String translate(String key, Object[] args) {
        String template = Lang.get(key);
        if (template == null) return key;
        try {
            StringBuilder out = new StringBuilder();
            Matcher matcher = ARG_FORMAT.matcher(template);
            int next = 0;
            int at = 0;
            while (at < template.length() && matcher.find(at)) {
                String plain = template.substring(at, matcher.start());
                if (plain.indexOf('%') != -1) throw new IllegalArgumentException();
                out.append(plain);
                String conversion = matcher.group(2);
                if ("%".equals(conversion) && matcher.group(1) == null) {
                    out.append('%');
                } else {
                    if (conversion.isEmpty()) throw new IllegalArgumentException();
                    int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                    if (index < 0 || index >= args.length) throw new IllegalArgumentException();
                    Object arg = args[index];
                    out.append(arg instanceof class_2561 text ? text.getString() : String.valueOf(arg));
                }
                at = matcher.end();
            }
            String rest = template.substring(at);
            if (rest.indexOf('%') != -1) throw new IllegalArgumentException();
            return out.append(rest).toString();
        } catch (IllegalArgumentException e) {
            return template;
        }
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof class_5250 t && Objects.equals(literal, t.literal) && Objects.equals(key, t.key)
                && Arrays.equals(args, t.args) && siblings.equals(t.siblings) && Objects.equals(color, t.color)
                && modifiers.equals(t.modifiers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(literal, key, Arrays.hashCode(args), siblings, color, modifiers);
    }

    @Override
    public String toString() {
        return getString();
    }

    // English translations from every assets/<namespace>/lang/en_us.json on the classpath, loaded once
    private static final class Lang {
        private static final Pattern LANG_ENTRY = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
        private static Map<String, String> entries;

        /**
         * Keys are always looked up in the English files found on the class path, whereas the game
         * resolves them through its current language.
         */
        static synchronized String get(String key) {
            if (entries == null) entries = load();
            return entries.get(key);
        }

        private static Map<String, String> load() {
            Map<String, String> out = new HashMap<>();
            Set<Path> roots = new LinkedHashSet<>();
            try {
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                if (loader == null) loader = class_5250.class.getClassLoader();
                Enumeration<URL> urls = loader.getResources("assets");
                for (URL url : Collections.list(urls)) {
                    if (url.getProtocol().equals("file")) {
                        roots.add(Path.of(url.toURI()).getParent().toAbsolutePath().normalize());
                    } else if (url.getProtocol().equals("jar")) {
                        roots.add(Path.of(((JarURLConnection) url.openConnection()).getJarFileURL().toURI()).toAbsolutePath().normalize());
                    }
                }
            } catch (Exception ignored) {
                // fall back to the class path below
            }
            for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
                if (!entry.isEmpty()) roots.add(Path.of(entry).toAbsolutePath().normalize());
            }
            for (Path root : roots) {
                try {
                    if (Files.isDirectory(root)) {
                        Path assets = root.resolve("assets");
                        if (!Files.isDirectory(assets)) continue;
                        try (Stream<Path> namespaces = Files.list(assets)) {
                            for (Path lang : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                                try (InputStream in = Files.newInputStream(lang)) {
                                    read(in, out);
                                }
                            }
                        }
                    } else if (Files.isRegularFile(root)) {
                        try (ZipFile zip = new ZipFile(root.toFile())) {
                            for (ZipEntry entry : Collections.list(zip.entries())) {
                                if (!LANG_ENTRY.matcher(entry.getName()).matches()) continue;
                                try (InputStream in = zip.getInputStream(entry)) {
                                    read(in, out);
                                }
                            }
                        }
                    }
                } catch (IOException | RuntimeException ignored) {
                    // an unreadable class path entry adds no translations
                }
            }
            return out;
        }

        private static void read(InputStream in, Map<String, String> out) {
            JsonElement json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            if (!json.isJsonObject()) return;
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) out.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }
}
