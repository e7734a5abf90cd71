package me.eltedex.events;

import me.eltedex.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		
		// Fetches the Main instance the server created, not a new one.
		Main plugin = Main.getPlugin(Main.class);
		plugin.updateTab(event.getPlayer()); // Tab name at once, not at the next update
		
	}
	
}
