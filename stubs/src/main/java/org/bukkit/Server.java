// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.List;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * Declares far fewer methods than Bukkit's Server.
 */
public interface Server {
	PluginManager getPluginManager();

	Player[] getOnlinePlayers();

	Player getPlayer(String name);

	List<World> getWorlds();

	World getWorld(String name);

	PluginCommand getPluginCommand(String name);
}
