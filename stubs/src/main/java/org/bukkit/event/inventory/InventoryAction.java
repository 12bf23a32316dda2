// Stand-in for the Bukkit API: what a click in an inventory does.
package org.bukkit.event.inventory;

public enum InventoryAction {
	PICKUP_ALL, PLACE_ALL, PLACE_SOME, PLACE_ONE, MOVE_TO_OTHER_INVENTORY
}
