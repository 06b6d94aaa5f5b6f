// Stand-in for the Bukkit API.
package org.bukkit.block;

public interface NoteBlock extends BlockState {
	void setRawNote(byte note);
}
