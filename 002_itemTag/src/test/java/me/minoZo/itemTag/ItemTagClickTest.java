/*
 * Sends inventory clicks for Steve to the loaded plug-in and checks which click tags which stack:
 * the cursor stack when placing, the clicked-slot stack when shift-clicking.
 */
package me.minoZo.itemTag;

import static me.minoZo.itemTag.ItemTagTest.TAG;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The two inventory-click jobs that 1.4 adds. */
class ItemTagClickTest {

	final Server server = new Server();
	final Player steve = server.join("Steve");
	/**
	 * New stacks come with each test instance, so lore written in one test never reaches another.
	 */
	final ItemStack air = new ItemStack(Material.AIR), stack = new ItemStack(Material.STONE);

	@BeforeEach
	void load() throws Exception {
		server.load(getClass().getClassLoader());
	}

	@Test
	void placingTagsTheCursorStackAndPickingUpLeavesIt() {
		// Picking up with the stone on the cursor must leave its lore null; only the place click
		// below should tag it.
		server.getPluginManager().callEvent(new InventoryClickEvent(steve, InventoryAction.PICKUP_ALL, stack, air));
		assertNull(stack.getItemMeta().getLore());
		server.getPluginManager().callEvent(new InventoryClickEvent(steve, InventoryAction.PLACE_ALL, stack, air));
		assertEquals(List.of(TAG + "Steve"), stack.getItemMeta().getLore());
	}

	@Test
	void shiftClickTagsTheClickedSlotStack() {
		// Here the stone is the clicked slot's item and the cursor is empty, so the tag must land
		// on the current item.
		server.getPluginManager().callEvent(new InventoryClickEvent(steve, InventoryAction.MOVE_TO_OTHER_INVENTORY, air, stack));
		assertEquals(List.of(TAG + "Steve"), stack.getItemMeta().getLore());
	}
}
