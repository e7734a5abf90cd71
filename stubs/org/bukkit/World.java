// Stand-in for Bukkit's World: only the players in it.
package org.bukkit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;

public class World {

	final List<Player> players = new CopyOnWriteArrayList<>();

	public List<Player> getPlayers() {

		return players;

	}

}
