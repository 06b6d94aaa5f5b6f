// Stand-in for the Minecraft server (CraftBukkit 1.7.9).
package org.bukkit.craftbukkit.v1_7_R3;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

// a sender keeps and prints all that it is sent: messages, packets, block changes
public class CraftSender implements CommandSender {
	public final String name;
	public boolean op = true;
	public final List<Object> received = new ArrayList<>();

	public CraftSender(String name) {
		this.name = name;
	}

	public void receive(Object thing) {
		received.add(thing);
		CraftServer.print(name + " <- " + thing);
	}

	public void sendMessage(String message) {
		receive(message);
	}

	public boolean isOp() {
		return op;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
