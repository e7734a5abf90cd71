/*
 * Plugin entry point: on enable it writes default config values, registers the join listener and
 * the superprefix/sp command executor, then starts a repeating task that restyles every online
 * player's tab-list and name tag from the config's Prefix entries. updateTab holds the styling
 * rule the timer applies, and fixColors turns '&' codes into chat colours for both this class and
 * the command handler.
 */
package me.eltedex;

import me.eltedex.commands.Commands;
import me.eltedex.events.JoinEvent;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin {
	
	/**
	 * Single executor instance whose name fields decide which declared commands it is attached to
	 * below.
	 */
	Commands cmds = new Commands();
	
	@Override
	public void onEnable() {
		
        // Registering Events
		getServer().getPluginManager().registerEvents(new JoinEvent(), this);
        
		loadConfig(); // Config Loading
		getServer().getConsoleSender().sendMessage("§aSuperPrefix successfully enabled"); // Enable Log ;)
		getCommand(cmds.SuperPrefix).setExecutor(cmds); // Registering Command
		getCommand(cmds.SP).setExecutor(cmds); // Registering Command
		
		runnable();
		
	}
	
	@Override
	public void onDisable() {
		
		getServer().getConsoleSender().sendMessage("§cSuperPrefix successfully disabled"); // Disable Log ;(
		
	}
	
    public void loadConfig() {
		
		// Copies missing defaults from the bundled config into the live config, and saveConfig
		// writes them out so the file exists for editing.
		getConfig().options().copyDefaults(true);
		saveConfig();
		
	}
    
    public String fixColors(String str) {
    	
    	return ChatColor.translateAlternateColorCodes('&', str);
    	
    }
    
    /**
     * The period is 20 ticks per configured second, e.g. Settings.auto_update of 5 repeats every
     * 100 ticks. The first run has no delay, and the value is read only here, so a config reload
     * does not change the period.
     */
    public void runnable() {
    	
        // Autoupdate with a Runnable
        BukkitRunnable run = new BukkitRunnable() {
     	       @SuppressWarnings("deprecation")
			public void run() {
     	    	   
     	           //TabList
     	           for(Player player : getServer().getOnlinePlayers()) {
     	        	   
     	        	   updateTab(player); // Same rules as on join
     	        	   
     	           }
     	           
     	       }
     	};
     	
     	// Updater Time (Secound)
     	run.runTaskTimer(Main.this,0, 20 * getConfig().getInt("Settings.auto_update"));
    	
    }
    
    // Tab-list and custom name of one player
    public void updateTab(Player player) {
    	
		// Ops get the tab_op text first, with <PLAYER> replaced by their name; any matching Prefix
		// entry below replaces it.
		if(player.isOp()) {
			
			//Op tab
			player.setPlayerListName(fixColors(getConfig().getString("Messages.tab_op").replace("<PLAYER>", player.getName())));
			
		}
		
		
		// Indices 0 to 99 are scanned in order and each match overwrites the names, so the highest
		// matching index wins, e.g. a player with permissions for entries 2 and 7 shows entry 7.
		for(int i = 0; i < 100; i++) {
			
			// An entry applies only when prefix, suffix and permission are all present; an empty
			// string still counts as present.
			if(getConfig().getString("Prefix."+ i) != null) {
				
				if(getConfig().getString("Prefix."+ i +".prefix") != null) {
					
					if(getConfig().getString("Prefix."+ i +".suffix") != null) {
						
						if(getConfig().getString("Prefix."+ i +".permission") != null) {
							
							if(player.hasPermission(getConfig().getString("Prefix."+ i +".permission"))) {
								
								// The result is coloured prefix, raw name, coloured suffix, e.g.
								// "&dSuperPlayer " plus "" gives a pink "SuperPlayer " before the
								// name.
								player.setPlayerListName(fixColors(getConfig().getString("Prefix."+ i +".prefix")) + player.getName() + fixColors(getConfig().getString("Prefix."+ i +".suffix")));
								player.setCustomName(fixColors(getConfig().getString("Prefix."+ i +".prefix")) + player.getName() + fixColors(getConfig().getString("Prefix."+ i +".suffix")));
								player.setCustomNameVisible(true);
								
							}
							
						}
						
					}
					
				}
				
			}
			
		}
    	
    }
	
}
