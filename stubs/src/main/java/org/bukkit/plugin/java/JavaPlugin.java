// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin, CommandExecutor {
	private Server server;
	private String name;
	private File dataFolder;

	public final void initialize(Server server, String name, File dataFolder) {
		this.server = server;
		this.name = name;
		this.dataFolder = dataFolder;
	}

	public Server getServer() {
		return server;
	}

	/**
	 * Bukkit's logger prefixes messages with the plugin name; this plain named Logger does not.
	 */
	public Logger getLogger() {
		return Logger.getLogger(name);
	}

	public PluginCommand getCommand(String name) {
		// Unlike Bukkit, there is no check that the command belongs to this plugin.
		return server.getPluginCommand(name);
	}

	// copies the config.yml inside the plugin's jar to its data folder, unless one is there already
	public void saveDefaultConfig() {
		File config = new File(dataFolder, "config.yml");
		if (config.exists()) return;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			if (in == null) throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found in " + name);
			dataFolder.mkdirs();
			Files.copy(in, config.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
