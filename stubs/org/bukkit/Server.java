// Stand-in for the Minecraft server (CraftBukkit) and its console: it loads the plug-in named in plugin.yml, keeps the
// online players, and takes the console lines of shared/JOBS.md (join, NAME: /sp ..., sp ..., tab, stop).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	final File folder;
	final PrintStream out;
	final CommandSender console;
	final List<Player> players = new ArrayList<>();
	final PluginManager pluginManager = new PluginManager();
	final Map<String, Command> commands = new HashMap<>();
	JavaPlugin plugin;

	// folder holds plugins/, out gets what the console and the players are sent
	public Server(File folder, PrintStream out) {

		this.folder = folder;
		this.out = out;
		console = new CommandSender(out, true, Collections.emptySet());

	}

	public static void main(String[] args) throws Exception {

		Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while((line = in.readLine()) != null && server.type(line)) {

		}
		server.stop();

	}

	// Creates the main class of plugin.yml, registers its commands and enables it
	@SuppressWarnings("unchecked")
	public void start() throws Exception {

		Map<String, Object> yml = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		for(Object name : ((Map<Object, Object>) yml.get("commands")).keySet()) commands.put(name.toString(), new Command(name.toString()));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + yml.get("name")));
		plugin.onEnable();

	}

	public void stop() {

		plugin.onDisable();

	}

	// Takes one console line, in step with the tasks of the main thread; false at stop
	public synchronized boolean type(String line) throws Exception {

		String[] words = line.trim().split(" +");
		int colon = line.indexOf(": /");
		if(words[0].equals("stop")) return false;
		if(words[0].equals("join")) {

			Set<String> permissions = new HashSet<>(Arrays.asList(words).subList(2, words.length));
			Player player = new Player(words[1], permissions.remove("op"), permissions, out);
			players.add(player);
			pluginManager.callEvent(new PlayerJoinEvent(player));

		} else if(words[0].equals("tab")) {

			for(Player player : players) out.println(player.tab());

		} else if(colon > 0) {

			String name = line.substring(0, colon).trim();
			Player sender = null;
			for(Player player : players) if(player.getName().equals(name)) sender = player;
			if(sender == null) out.println("No player " + name);
			else dispatch(sender, line.substring(colon + 3));

		} else {

			dispatch(console, line);

		}
		return true;

	}

	/**
	 * The executor's false result is dropped here, unlike Bukkit, which then sends the command's
	 * usage message from plugin.yml.
	 */
	void dispatch(CommandSender sender, String text) {

		String[] words = text.trim().split(" +");
		Command command = commands.get(words[0].toLowerCase());
		if(command == null) sender.sendMessage("Unknown command. Type \"/help\" for help.");
		else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));

	}

	public PluginManager getPluginManager() {

		return pluginManager;

	}

	public CommandSender getConsoleSender() {

		return console;

	}

	/**
	 * Gives the live list, which callers can change, unlike Bukkit, whose online players come as
	 * an unmodifiable view.
	 */
	public List<Player> getOnlinePlayers() {

		return players;

	}

	public Command getPluginCommand(String name) {

		return commands.get(name);

	}

}
