// Stand-in for Bukkit's FileConfiguration: a YAML file read and written with SnakeYAML; a key
// that the file lacks reads as its default.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Yaml yaml = new Yaml();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final Map<String, Object> values = new LinkedHashMap<>();
    private boolean copyDefaults;

    public FileConfiguration(InputStream defaultsYaml, File file) throws IOException {
        defaults.putAll(yaml.load(defaultsYaml));
        if (file.exists()) {
            // An empty file loads as null.
            values.putAll(Objects.requireNonNullElse(yaml.load(Files.readString(file.toPath())), Map.of()));
        }
    }

    public FileConfiguration options() {
        return this;
    }

    // Makes the next save write the defaults that the file lacks.
    public void copyDefaults(boolean copy) {
        copyDefaults = copy;
    }

    public void save(File file) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
        out.putAll(values);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), yaml.dump(out));
    }

    private Object get(String path) {
        return values.getOrDefault(path, defaults.get(path));
    }

    public List<?> getList(String path) {
        return (List<?>) get(path);
    }

    public List<String> getStringList(String path) {
        return getList(path).stream().map(String::valueOf).toList();
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }
}
