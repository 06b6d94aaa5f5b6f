// Stand-in for the Bukkit API.
package org.bukkit;

public enum Sound {
	/**
	 * With just two sounds, index 0 is CLICK here; in Bukkit's longer list it is another sound.
	 */
	CLICK, LEVEL_UP
}
