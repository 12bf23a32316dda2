// Stand-in for the Bukkit API: the type of an item lying on the ground.
package org.bukkit.entity;

public enum EntityType {
	DROPPED_ITEM
}
