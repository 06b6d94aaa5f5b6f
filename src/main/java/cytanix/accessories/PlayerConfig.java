/*
 * Holds one Bukkit player's settings as public mutable fields; fireball damage starts at 0.9 and
 * every flag starts false.
 */
package cytanix.accessories;

import org.bukkit.entity.Player;

public class PlayerConfig{
	public Player player;
	public float fireballDamage = 0.9f;
	
	public boolean fireballToggled = false;
	public boolean hidden = false;
	public boolean showNameOnList = false;
	public boolean debug = false;
	
	public PlayerConfig(Player player) {
		this.player = player;
	}
}
