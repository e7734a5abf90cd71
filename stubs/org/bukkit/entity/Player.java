// Stand-in for Bukkit's Player: a name, the tab-list name and the custom name shown above the head.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	final String name;
	String listName;
	String customName;
	boolean customNameVisible;

	public Player(String name, boolean op, Set<String> permissions, PrintStream out) {

		super(out, op, permissions);
		this.name = listName = name;

	}

	public String getName() {

		return name;

	}

	@Override
	public void sendMessage(String message) {

		// Tags each line with the name; Bukkit sends only the message.
		super.sendMessage("[" + name + "] " + message);

	}

	public void setPlayerListName(String name) {

		listName = name;

	}

	public void setCustomName(String name) {

		customName = name;

	}

	public void setCustomNameVisible(boolean visible) {

		customNameVisible = visible;

	}

	// The console's tab line: NAME: TAB-LIST NAME / the name shown above the head
	public String tab() {

		return name + ": " + listName + " / " + (customNameVisible ? customName : name);

	}

}
