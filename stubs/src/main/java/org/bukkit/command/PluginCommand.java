// Stand-in for the Bukkit API.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	// the plugin runs the command itself until setExecutor names another executor
	public PluginCommand(String name, Plugin owner, String usage) {
		super(name);
		this.usage = usage;
		this.executor = (CommandExecutor)owner;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public String getUsage() {
		return usage;
	}
}
