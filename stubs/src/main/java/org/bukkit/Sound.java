// Stand-in for the Bukkit API.
package org.bukkit;

public enum Sound {
	CLICK, EXPLODE, LEVEL_UP
}
