// Stand-in for Minecraft's ResourceManager (net.minecraft.resource.ResourceManager): only what arcane_spells uses; Classpath reads data/ or assets/ from class-path directories and jars.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public interface class_3300 extends class_5912 {
    Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate);

    /** Host: a manager over the class path for server data (data/) or client resources (assets/). */
    static class_6860 classpath(class_3264 type) {
        return new Classpath(type, class_3300.class.getClassLoader());
    }

    final class Classpath implements class_6860 {
        private final String root;
        private final ClassLoader loader;

        public Classpath(class_3264 type, ClassLoader loader) {
            this.root = type.method_14413();
            this.loader = loader;
        }

        /**
         * This does nothing, unlike vanilla's lifecycled manager, whose close releases the
         * resource packs it holds.
         */
        @Override
        public void close() {
        }

        @Override
        public Optional<class_3298> method_14486(class_2960 id) {
            // This looks the file up once through the class loader instead of searching resource
            // packs in priority order as vanilla does, so no pack can override another.
            URL url = loader.getResource(root + "/" + id.method_12836() + "/" + id.method_12832());
            return url == null ? Optional.empty() : Optional.of(new class_3298(url));
        }

        @Override
        public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate) {
            // Ids are collected from every class-path root in turn, so a later root holding the
            // same id silently replaces an earlier one in the map.
            Map<class_2960, class_3298> found = new TreeMap<>();
            try {
                Enumeration<URL> roots = loader.getResources(root + "/");
                while (roots.hasMoreElements()) {
                    URL url = roots.nextElement();
                    if (url.getProtocol().equals("jar")) {
                        scanJar(url, startingPath, allowedPathPredicate, found);
                    } else if (url.getProtocol().equals("file")) {
                        scanDirectory(Paths.get(url.toURI()), startingPath, allowedPathPredicate, found);
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
            return found;
        }

        private static void scanDirectory(Path base, String startingPath, Predicate<class_2960> filter, Map<class_2960, class_3298> found)
                throws IOException {
            try (Stream<Path> files = Files.walk(base)) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    add(base.relativize(file).toString().replace('\\', '/'), file.toUri().toURL(), startingPath, filter, found);
                }
            }
        }

        private void scanJar(URL url, String startingPath, Predicate<class_2960> filter, Map<class_2960, class_3298> found) throws IOException {
            JarURLConnection connection = (JarURLConnection) url.openConnection();
            URL jarUrl = connection.getJarFileURL();
            try (JarFile jar = new JarFile(Paths.get(jarUrl.toURI()).toFile())) {
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    JarEntry entry = entries.nextElement();
                    if (!entry.isDirectory() && entry.getName().startsWith(root + "/")) {
                        add(entry.getName().substring(root.length() + 1), java.net.URI.create("jar:" + jarUrl + "!/" + entry.getName()).toURL(),
                                startingPath, filter, found);
                    }
                }
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }

        /** relative is "<namespace>/<path>"; it counts when the path lies under startingPath/. */
        private static void add(String relative, URL url, String startingPath, Predicate<class_2960> filter, Map<class_2960, class_3298> found) {
            int slash = relative.indexOf('/');
            if (slash <= 0) {
                return;
            }
            String path = relative.substring(slash + 1);
            if (!path.startsWith(startingPath + "/")) {
                return;
            }
            class_2960 id = class_2960.method_12829(relative.substring(0, slash) + ":" + path);
            if (id != null && filter.test(id)) {
                found.put(id, new class_3298(url));
            }
        }
    }
}
