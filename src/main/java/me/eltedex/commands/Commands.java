/*
 * Handles the superprefix and sp commands, letting players list, create, delete and edit the
 * numbered Prefix entries that Main.updateTab reads. Each call looks up the running Main instance,
 * checks a permission named in the config for the subcommand, changes the config and saves it at
 * once, so the next timer tick shows the change. Subcommands are matched by separate if blocks on
 * argument count and words rather than an else chain, and console senders may only reload.
 */
package me.eltedex.commands;

import me.eltedex.Main;

import net.minecraft.server.v1_12_R1.CommandExecute;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class Commands extends CommandExecute implements Listener, CommandExecutor{
	
	/**
	 * Command names compared case-insensitively in onCommand and used by Main to attach this
	 * executor.
	 */
	public String SuperPrefix = "superprefix";
	public String SP = "sp";
	
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Resolves the enabled plugin instance on every call; config values are read fresh, so a
		// reload takes effect immediately.
		Main plugin = Main.getPlugin(Main.class);
		// Message prefix prepended to most replies; the help lines and the console refusal are
		// sent without it.
		String prefix = plugin.fixColors(plugin.getConfig().getString("Messages.Prefix"));
		
		// Only these two command names are handled; for any other name nothing is sent.
		if(cmd.getName().equalsIgnoreCase(SP) || cmd.getName().equalsIgnoreCase(SuperPrefix)) {
		
			if(sender instanceof Player) {
		
				Player player = (Player) sender;
			
				//help
				if(args.length == 1 && args[0].equalsIgnoreCase("help")) {
						
					// Permission node names come from the config, so each subcommand's node can be
					// renamed there.
					if(player.hasPermission(plugin.getConfig().getString("Permissions.cmd_help"))) {
						
						player.sendMessage("§2Showing help for SuperPrefix:");
						player.sendMessage("§7/"+ cmd.getName().toLowerCase() +" reload §fReload the config");
						player.sendMessage("§7/"+ cmd.getName().toLowerCase() +" list §fShows availiable indexes");
						player.sendMessage("§7/"+ cmd.getName().toLowerCase() +" new §fCreate new prefix");
						player.sendMessage("§7/"+ cmd.getName().toLowerCase() +" del [index] §fDelete an index");
						player.sendMessage("§7/"+ cmd.getName().toLowerCase() +" edit [index] prefix [prefix] §fAdd a prefix to an index");
						player.sendMessage("§7/"+ cmd.getName().toLowerCase() +" edit [index] suffix [suffix] §fAdd a suffix to an index");
						player.sendMessage("§7/"+ cmd.getName().toLowerCase() +" edit [index] permission [permission] §fSet the permission to use this prefix");
						player.sendMessage("§7/"+ cmd.getName().toLowerCase() +" edit [index] prefix del §fDelete the prefix of an index");
						player.sendMessage("§7/"+ cmd.getName().toLowerCase() +" edit [index] suffix del §fDelete the suffix of an index");
						
					}else {
						
						player.sendMessage(prefix + plugin.fixColors(plugin.getConfig().getString("Messages.no_permission")));
						
					}
						
				}
						
				//list
				if(args.length == 1 && args[0].equalsIgnoreCase("list")) {
					
					if(player.hasPermission(plugin.getConfig().getString("Permissions.cmd_list"))) {
					
						boolean check = true;
						
						// Only index 0 decides the empty message; if index 0 is gone but others
						// exist, no header is sent yet the loop below still lists them.
						if(plugin.getConfig().getString("Prefix.0") == null) {
							
							player.sendMessage(prefix + "§cThere are no availiable indexes!");
							check = false;
							
						}
						
						if(check == true) {
							
							player.sendMessage("§8Availiable indexes: ");
							
						}
						
						// Present indexes are sent one per message, ascending from 0 to 99.
						for(int i = 0; i < 100; i++) {
							
							if(plugin.getConfig().getString("Prefix."+ i) != null) {
								
								player.sendMessage(i +"");
								
							}
							
						}
						
					}else {
						
						player.sendMessage(prefix + plugin.fixColors(plugin.getConfig().getString("Messages.no_permission")));
						
					}
					
				}
		
				//new
				if(args.length == 1 && args[0].equalsIgnoreCase("new")) {
					
					if(player.hasPermission(plugin.getConfig().getString("Permissions.cmd_new"))) {
					
						// Takes the first free slot, e.g. with 0, 1 and 3 used the new entry
						// becomes index 2; when all 100 are used nothing is written and no reply
						// is sent.
						for(int i = 0; i < 100; i++) {
							
							if(plugin.getConfig().getString("Prefix."+ i) == null) {
								
								// Starting values are a pink SuperPlayer prefix, an empty suffix
								// and the SuperPrefix.default permission, so holders of that node
								// get it on the next tick.
								plugin.getConfig().set("Prefix."+i+".prefix", "&dSuperPlayer ");
								plugin.getConfig().set("Prefix."+i+".suffix", "");
								plugin.getConfig().set("Prefix."+i+".permission", "SuperPrefix.default");
								plugin.saveConfig();
								player.sendMessage(prefix + "§aSuccessfully created new prefix");
								break;
								
							}
							
						}
						
					}else {
						
						player.sendMessage(prefix + plugin.fixColors(plugin.getConfig().getString("Messages.no_permission")));
						
					}
					
				}
		
				//del
				if(args.length == 2 && args[0].equalsIgnoreCase("del")) {
					
					if(player.hasPermission(plugin.getConfig().getString("Permissions.cmd_del"))) {
					
						// args[1] is used as the key exactly as typed, so only plain index numbers
						// such as "3" find an entry.
						if(plugin.getConfig().getString("Prefix."+ args[1]) != null) {
							
							// Setting the path to null removes the whole entry, freeing its index
							// for the next "new".
							plugin.getConfig().set("Prefix."+ args[1], null);
							plugin.saveConfig();
							player.sendMessage(prefix + "§aSuccesfully deleted a prefix");
							
						}else {
							
							player.sendMessage(prefix + "§cThis index does not exist");
							
						}
						
					}else {
						
						player.sendMessage(prefix + plugin.fixColors(plugin.getConfig().getString("Messages.no_permission")));
						
					}
					
				}
		
				//edit
				if(args.length == 4 && args[0].equalsIgnoreCase("edit") && args[2].equalsIgnoreCase("prefix") && !args[3].equalsIgnoreCase("del")) {
					
					if(player.hasPermission(plugin.getConfig().getString("Permissions.cmd_edit"))) {
					
						if(plugin.getConfig().getString("Prefix."+ args[1]) != null) {
						
							// Arguments are split on spaces, so a prefix is one word; a trailing
							// space separates it from the name, e.g. "&cAdmin" is stored as
							// "&cAdmin ".
							plugin.getConfig().set("Prefix."+ args[1] +".prefix", args[3] +" ");
							plugin.saveConfig();
							player.sendMessage(prefix + "§aSuccessfully saved prefix for index "+ args[1]);
							
						}else {
							
							player.sendMessage(prefix + "§cThis index does not exist");
							
						}
						
					}else {
						
						player.sendMessage(prefix + plugin.fixColors(plugin.getConfig().getString("Messages.no_permission")));
						
					}
					
				}
		
				if(args.length == 4 && args[0].equalsIgnoreCase("edit") && args[2].equalsIgnoreCase("suffix") && !args[3].equalsIgnoreCase("del")) {
					
					if(player.hasPermission(plugin.getConfig().getString("Permissions.cmd_edit"))) {
					
						if(plugin.getConfig().getString("Prefix."+ args[1]) != null) {
						
							// The suffix gets a leading space instead, e.g. "&7[VIP]" is stored as
							// " &7[VIP]".
							plugin.getConfig().set("Prefix."+ args[1] +".suffix", " "+ args[3]);
							plugin.saveConfig();
							player.sendMessage(prefix + "§aSuccessfully saved suffix for index "+ args[1]);
							
						}else {
							
							player.sendMessage(prefix + "§cThis index does not exist");
							
						}
						
					}else {
						
						player.sendMessage(prefix + plugin.fixColors(plugin.getConfig().getString("Messages.no_permission")));
						
					}
					
				}
		
				// Unlike the prefix and suffix branches, "del" is not excluded here, so it is
				// stored as the permission name.
				if(args.length == 4 && args[0].equalsIgnoreCase("edit") && args[2].equalsIgnoreCase("permission")) {
					
					if(player.hasPermission(plugin.getConfig().getString("Permissions.cmd_edit"))) {
					
						if(plugin.getConfig().getString("Prefix."+ args[1]) != null) {
						
							plugin.getConfig().set("Prefix."+ args[1] +".permission", args[3]);
							plugin.saveConfig();
							player.sendMessage(prefix + "§aSuccessfully saved permission for index "+ args[1]);
							
						}else {
							
							player.sendMessage(prefix + "§cThis index does not exist");
							
						}
						
					}else {
						
						player.sendMessage(prefix + plugin.fixColors(plugin.getConfig().getString("Messages.no_permission")));
						
					}
					
				}
		
				//Deleting prefix / suffix
				if(args.length == 4 && args[0].equalsIgnoreCase("edit") && args[2].equalsIgnoreCase("prefix") && args[3].equalsIgnoreCase("del")) {
					
					if(player.hasPermission(plugin.getConfig().getString("Permissions.cmd_edit"))) {
					
						if(plugin.getConfig().getString("Prefix."+ args[1]) != null) {
							
							// Blanks the text but keeps the entry, so it still applies with only
							// its suffix shown.
							plugin.getConfig().set("Prefix."+ args[1] +".prefix", "");
							plugin.saveConfig();
							player.sendMessage(prefix + "§8Successfully deleted prefix for index "+ args[1]);
							
						}else {
							
							player.sendMessage(prefix + "§cThis index does not exist");
							
						}
						
					}else {
						
						player.sendMessage(prefix + plugin.fixColors(plugin.getConfig().getString("Messages.no_permission")));
						
					}
					
				}
		
				if(args.length == 4 && args[0].equalsIgnoreCase("edit") && args[2].equalsIgnoreCase("suffix") && args[3].equalsIgnoreCase("del")) {
					
					if(player.hasPermission(plugin.getConfig().getString("Permissions.cmd_edit"))) {
					
						if(plugin.getConfig().getString("Prefix."+ args[1]) != null) {
						
							plugin.getConfig().set("Prefix."+ args[1] +".suffix", "");
							plugin.saveConfig();
							player.sendMessage(prefix + "§8Successfully deleted suffix for index "+ args[1]);
							
						}else {
							
							player.sendMessage(prefix + "§cThis index does not exist");
							
						}
						
					}else {
						
						player.sendMessage(prefix + plugin.fixColors(plugin.getConfig().getString("Messages.no_permission")));
						
					}
					
				}
		
				//Wrong End
				if((args.length > 4) || args.length > 1 && !args[0].equalsIgnoreCase("list") && !args[0].equalsIgnoreCase("new") && !args[0].equalsIgnoreCase("del") && !args[0].equalsIgnoreCase("edit")) {
				
					// Sent for more than four arguments, or for an unknown first word followed by
					// more arguments; a single unknown word, or a known word with the wrong count,
					// gets no reply.
					player.sendMessage(prefix + "§cInvalid arguments");
					
				}
				
				if(args.length == 0) {
					
					player.sendMessage(prefix + "§7Please use: /"+ cmd.getName().toLowerCase() +" help");
					
				}
				
				//reload
				if(args.length == 1 && args[0].equalsIgnoreCase("reload")) {
					
					// reloadConfig rereads the file from disk; the timer period started in Main
					// stays as it was.
					if(sender.hasPermission(plugin.getConfig().getString("Permissions.cmd_reload"))) {
					
						plugin.reloadConfig();
						sender.sendMessage(prefix + "§aConfig successfully reloaded");
						
					}else {
						
						sender.sendMessage(prefix + plugin.fixColors(plugin.getConfig().getString("Messages.no_permission")));
						
					}
					
				}
				
			}else if(!(sender instanceof Player)) {
				
				// Console senders reach only this branch; any other arguments get the
				// ConsoleNotAllowed message without the prefix.
				if(args.length == 1 && args[0].equalsIgnoreCase("reload")) {
					
					if(sender.hasPermission(plugin.getConfig().getString("Permissions.cmd_reload"))) {
						
						plugin.reloadConfig();
						sender.sendMessage(prefix + "§aConfig successfully reloaded");
					
					}else {
						
						sender.sendMessage(prefix + plugin.fixColors(plugin.getConfig().getString("Messages.no_permission")));
						
					}
					
				} else {
					
					sender.sendMessage(plugin.fixColors(plugin.getConfig().getString("Messages.ConsoleNotAllowed_Message")));
					
				}
				
			}
			
		}
		
	// Returning true in every case stops Bukkit from printing the command's usage text.
	return true;
	}
	
}
