// Stand-in for Bukkit's BukkitRunnable: a task run again and again, a tick being 1/20 s, on a thread of its own that
// holds the server while it runs, as the main thread would.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

	/**
	 * Returns nothing and cannot be cancelled, unlike Bukkit's, which returns a BukkitTask.
	 */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {

		Thread thread = new Thread(() -> {

			try {

				Thread.sleep(delay * 50);
				while(true) {

					synchronized(plugin.getServer()) {

						run();

					}
					Thread.sleep(period * 50);

				}

			} catch(InterruptedException e) {

				// Stopped with the server

			}

		});
		thread.setDaemon(true);
		thread.start();

	}

}
