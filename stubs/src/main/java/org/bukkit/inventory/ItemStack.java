// Stand-in for the Bukkit API: a stack of one material; its meta is handed out as a copy, and
// only setItemMeta changes the stack.
package org.bukkit.inventory;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private List<String> lore;

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		if (type == Material.AIR) {
			return null;
		}
		ItemMeta meta = new ItemMeta();
		meta.setLore(lore);
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		lore = meta.getLore();
	}

	@Override
	public String toString() {
		return type + " lore " + lore;
	}
}
