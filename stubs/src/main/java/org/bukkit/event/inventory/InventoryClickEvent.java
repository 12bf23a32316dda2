// Stand-in for the Bukkit API: a click in an inventory, with the stack on the cursor and the
// stack in the clicked slot (AIR where empty).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

	private final HumanEntity who;
	private final InventoryAction action;
	private final ItemStack cursor, current;

	public InventoryClickEvent(HumanEntity who, InventoryAction action, ItemStack cursor, ItemStack current) {
		this.who = who;
		this.action = action;
		this.cursor = cursor;
		this.current = current;
	}

	public HumanEntity getWhoClicked() {
		return who;
	}

	public InventoryAction getAction() {
		return action;
	}

	public ItemStack getCursor() {
		return cursor;
	}

	public ItemStack getCurrentItem() {
		return current;
	}
}
