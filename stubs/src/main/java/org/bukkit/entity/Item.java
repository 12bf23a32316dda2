// Stand-in for the Bukkit API: a stack lying on the ground as an entity.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item {

	private final ItemStack stack;

	public Item(ItemStack stack) {
		this.stack = stack;
	}

	public ItemStack getItemStack() {
		return stack;
	}

	public EntityType getType() {
		return EntityType.DROPPED_ITEM;
	}
}
