// Stand-in for the Minecraft server (CraftBukkit 1.7.9).
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;

import org.bukkit.craftbukkit.v1_7_R3.CraftServer;
import org.bukkit.plugin.java.JavaPlugin;

// the console: starts the server with the plugin jar named on the command line, then runs each line of standard input
public class Main {
	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java -jar bukkit-stand-in.jar PLUGIN.jar");
			System.exit(2);
		}
		CraftServer server = new CraftServer(new File("target/plugins"));
		JavaPlugin plugin = server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Main.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (!line.trim().isEmpty()) server.execute(line);
		}
		plugin.onDisable();
	}
}
