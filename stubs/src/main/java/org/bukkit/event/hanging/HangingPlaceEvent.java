// Stand-in for the Bukkit API.
package org.bukkit.event.hanging;

import org.bukkit.entity.Hanging;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Keeps no block or face, unlike Bukkit's event.
 */
public class HangingPlaceEvent extends Event implements Cancellable {
	private final Hanging hanging;
	private final Player player;
	private boolean cancelled;

	public HangingPlaceEvent(Hanging hanging, Player player) {
		this.hanging = hanging;
		this.player = player;
	}

	public Hanging getEntity() {
		return hanging;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
