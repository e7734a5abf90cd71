// Stand-in for Bukkit's CommandSender, a plain class here: the console is one, each Player another.
package org.bukkit.command;

import java.io.PrintStream;
import java.util.Set;

public class CommandSender {

	final PrintStream out;
	final boolean op;
	final Set<String> permissions;

	public CommandSender(PrintStream out, boolean op, Set<String> permissions) {

		this.out = out;
		this.op = op;
		this.permissions = permissions;

	}

	public boolean isOp() {

		return op;

	}

	// An op holds every permission, as on a real server
	public boolean hasPermission(String permission) {

		// Ignores plugin.yml defaults, unlike Bukkit, where a default true permission holds for
		// everyone.
		return op || permissions.contains(permission);

	}

	public void sendMessage(String message) {

		out.println(message);

	}

}
