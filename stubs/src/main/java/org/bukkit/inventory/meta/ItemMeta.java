// Stand-in for the Bukkit API: an item's lore, null where it has none.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {

	private List<String> lore;

	public List<String> getLore() {
		return lore;
	}

	public void setLore(List<String> lore) {
		this.lore = lore;
	}

	public boolean hasLore() {
		return lore != null;
	}
}
