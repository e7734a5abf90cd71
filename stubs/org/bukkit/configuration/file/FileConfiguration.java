// Stand-in for Bukkit's FileConfiguration: YAML read and written with SnakeYAML, the bundled config.yml as defaults.
// options() gives the configuration itself, which takes copyDefaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	final File file;
	final Map<String, Object> defaults;
	final Map<String, Object> root;

	public FileConfiguration(File file, InputStream defaults) {

		this.file = file;
		this.defaults = load(defaults);
		try {

			root = load(file.exists() ? new FileInputStream(file) : null);

		} catch(IOException e) {

			throw new UncheckedIOException(e);

		}

	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> load(InputStream in) {

		Object yaml = in == null ? null : keys(new Yaml().load(in));
		return yaml instanceof Map ? (Map<String, Object>) yaml : new LinkedHashMap<>();

	}

	// Every key made a string: YAML reads the key 0 as a number, yet it is found as "Prefix.0"
	static Object keys(Object yaml) {

		if(!(yaml instanceof Map)) return yaml;
		Map<String, Object> map = new LinkedHashMap<>();
		for(Map.Entry<?, ?> entry : ((Map<?, ?>) yaml).entrySet()) map.put(String.valueOf(entry.getKey()), keys(entry.getValue()));
		return map;

	}

	static Object get(Object section, String path) {

		for(String key : path.split("\\.")) section = section instanceof Map ? ((Map<?, ?>) section).get(key) : null;
		return section;

	}

	// What stands at the path, a whole section too, else its default
	Object get(String path) {

		Object value = get(root, path);
		return value != null ? value : get(defaults, path);

	}

	public String getString(String path) {

		Object value = get(path);
		return value == null ? null : value.toString();

	}

	public int getInt(String path) {

		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;

	}

	// null removes the path
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {

		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for(int i = 0; i < keys.length - 1; i++) {

			Object next = section.get(keys[i]);
			if(!(next instanceof Map)) section.put(keys[i], next = new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) next;

		}
		if(value == null) section.remove(keys[keys.length - 1]);
		else section.put(keys[keys.length - 1], value);

	}

	public FileConfiguration options() {

		return this;

	}

	// Writes into the configuration every default that it lacks
	public void copyDefaults(boolean copy) {

		// Copies every missing default into the configuration once, at this call; in Bukkit
		// copyDefaults only sets an option, and save() then writes whichever defaults are missing
		// at that time.
		if(copy) copy(defaults, "");

	}

	@SuppressWarnings("unchecked")
	void copy(Map<String, Object> section, String path) {

		for(Map.Entry<String, Object> entry : section.entrySet()) {

			String key = path + entry.getKey();
			if(entry.getValue() instanceof Map) copy((Map<String, Object>) entry.getValue(), key + ".");
			else if(get(root, key) == null) set(key, entry.getValue());

		}

	}

	public void save() {

		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {

			new Yaml(options).dump(root, writer);

		} catch(IOException e) {

			throw new UncheckedIOException(e);

		}

	}

}
