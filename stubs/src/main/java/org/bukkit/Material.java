// Stand-in for the Bukkit API: AIR and a few common items.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, DIAMOND, DIAMOND_SWORD, APPLE
}
