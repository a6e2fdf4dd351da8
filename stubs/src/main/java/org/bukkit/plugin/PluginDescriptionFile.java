// Stand-in for the Bukkit API's org.bukkit.plugin.PluginDescriptionFile (host program, not rebuilt): the name, version,
// main class and dependencies read from a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private final List<String> depend;
    private final List<String> softDepend;

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        Object loaded;
        try {
            loaded = new Yaml().load(stream);
        } catch (RuntimeException e) {
            throw new InvalidDescriptionException(e, "plugin.yml is not valid YAML");
        }
        if (!(loaded instanceof Map)) {
            throw new InvalidDescriptionException("plugin.yml is not a map");
        }
        Map<?, ?> map = (Map<?, ?>) loaded;
        // Any value is taken as the name as is; Bukkit also rejects names with characters other
        // than letters, digits, space, underscore, dot and dash, and turns spaces into
        // underscores.
        name = required(map, "name");
        version = required(map, "version");
        main = required(map, "main");
        depend = names(map.get("depend"));
        softDepend = names(map.get("softdepend"));
    }

    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        this.name = pluginName;
        this.version = pluginVersion;
        this.main = mainClass;
        this.depend = Collections.emptyList();
        this.softDepend = Collections.emptyList();
    }

    private static String required(Map<?, ?> map, String key) throws InvalidDescriptionException {
        Object value = map.get(key);
        if (value == null) {
            throw new InvalidDescriptionException(key + " is not defined");
        }
        return value.toString();
    }

    private static List<String> names(Object value) throws InvalidDescriptionException {
        if (value == null) {
            return Collections.emptyList();
        }
        if (!(value instanceof List)) {
            throw new InvalidDescriptionException("dependencies are not a list: " + value);
        }
        List<String> result = new ArrayList<>();
        for (Object o : (List<?>) value) {
            result.add(String.valueOf(o));
        }
        return Collections.unmodifiableList(result);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public List<String> getDepend() {
        return depend;
    }

    public List<String> getSoftDepend() {
        return softDepend;
    }
}
