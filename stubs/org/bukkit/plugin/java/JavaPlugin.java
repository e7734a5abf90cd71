// Stand-in for Bukkit's JavaPlugin: the members SuperPrefix calls, and init, by which the Server hands it its place.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

	static JavaPlugin plugin;
	Server server;
	File configFile;
	FileConfiguration config;

	public void init(Server server, File dataFolder) {

		plugin = this;
		this.server = server;
		configFile = new File(dataFolder, "config.yml");

	}

	public void onEnable() {

	}

	public void onDisable() {

	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {

		// Casts the last started plugin; Bukkit looks it up by class.
		return type.cast(plugin);

	}

	public Server getServer() {

		return server;

	}

	public Command getCommand(String name) {

		return server.getPluginCommand(name);

	}

	public FileConfiguration getConfig() {

		if(config == null) reloadConfig();
		return config;

	}

	// Reads the config file anew, the bundled config.yml giving the defaults
	public void reloadConfig() {

		config = new FileConfiguration(configFile, getClass().getClassLoader().getResourceAsStream("config.yml"));

	}

	public void saveConfig() {

		getConfig().save();

	}

}
