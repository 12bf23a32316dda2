// Stand-in for the Bukkit API: a colour prints as § and its code.
package org.bukkit;

public enum ChatColor {
	DARK_AQUA('3'), DARK_RED('4');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
