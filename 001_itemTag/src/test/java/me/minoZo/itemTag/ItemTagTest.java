/*
 * Each test builds a fresh stub server with Steve online, loads the plug-in from this module's
 * plugin.yml, then drives it through pickup and drop events or typed /tag commands. The tests
 * check which stacks get a lore line naming an owner, and what the sender is told.
 */
package me.minoZo.itemTag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The jobs both releases share, run through the plug-in that this module's plugin.yml names. */
class ItemTagTest {

	/**
	 * The prefix the plug-in puts before an owner's name in lore and before its messages, written
	 * as the § colour codes that ChatColor prints.
	 */
	static final String TAG = "§4[§3ItemTag§4]§3 ";

	final Server server = new Server();
	final Player steve = server.join("Steve");

	@BeforeEach
	void load() throws Exception {
		server.load(getClass().getClassLoader());
	}

	/**
	 * With no lore given, the meta is never set, so the stack's lore stays null; this is the
	 * "without lore" case the plug-in tags.
	 */
	static ItemStack stack(String... lore) {
		ItemStack stack = new ItemStack(Material.STONE);
		if (lore.length > 0) {
			ItemMeta meta = stack.getItemMeta();
			meta.setLore(List.of(lore));
			stack.setItemMeta(meta);
		}
		return stack;
	}

	/**
	 * Gives null for a stack that was never given lore.
	 */
	static List<String> lore(ItemStack stack) {
		return stack.getItemMeta().getLore();
	}

	static void assertSaid(Player player, String... parts) {
		// The count is checked first, so a missing or extra message fails and shows the whole
		// list; each message then only has to contain its part, so prefixes and colours don't
		// matter.
		assertEquals(parts.length, player.messages.size(), player.messages.toString());
		for (int i = 0; i < parts.length; i++) {
			assertTrue(player.messages.get(i).contains(parts[i]), player.messages.get(i));
		}
	}

	/**
	 * Each event wraps the very stack checked afterwards, so any lore the handler sets shows up on
	 * it; the owned stack must keep "old", neither replaced nor extended.
	 */
	void assertTagsOnlyStacksWithoutLore(BiFunction<Player, Item, Object> event) {
		ItemStack bare = stack(), owned = stack("old");
		server.getPluginManager().callEvent(event.apply(steve, new Item(bare)));
		server.getPluginManager().callEvent(event.apply(steve, new Item(owned)));
		assertEquals(List.of(TAG + "Steve"), lore(bare));
		assertEquals(List.of("old"), lore(owned));
	}

	@Test
	void pickupTagsOnlyStacksWithoutLore() {
		assertTagsOnlyStacksWithoutLore(PlayerPickupItemEvent::new);
	}

	@Test
	void dropTagsOnlyStacksWithoutLore() {
		assertTagsOnlyStacksWithoutLore(PlayerDropItemEvent::new);
	}

	/**
	 * The expected messages span both dispatches, in order: those for the bare stack first, then
	 * those for the owned one.
	 */
	void assertTagWritesOnlyOnStacksWithoutLore(Player player, String name, String written, String... said) {
		ItemStack bare = stack(), owned = stack("old");
		player.setItemInHand(bare);
		server.dispatch(player, "tag " + name);
		player.setItemInHand(owned);
		server.dispatch(player, "tag " + name);
		assertEquals(List.of(TAG + written), lore(bare));
		assertEquals(List.of("old"), lore(owned));
		assertSaid(player, said);
	}

	@Test
	void tagNamesTheMatchedOnlinePlayerOnlyOnStacksWithoutLore() {
		// Alex runs the command, and "ste" matches Steve only by prefix through the server's name
		// lookup, so the lore must carry Steve's full name.
		assertTagWritesOnlyOnStacksWithoutLore(server.join("Alex"), "ste", "Steve",
				"now owns this item!", "put it directly in their inventory!", "/tag <player>");
	}

	@Test
	void tagWritesAnOfflineNameAsTypedOnlyOnStacksWithoutLore() {
		// Notch never joined, so the bare stack still gets the name as typed; the owned stack
		// brings "is not online" again and then the usage line.
		assertTagWritesOnlyOnStacksWithoutLore(steve, "Notch", "Notch",
				"is not online", "adding lore anyway", "is not online", "/tag <player>");
	}

	@Test
	void tagAnswersTheConsoleAnEmptyHandAndAMissingName() {
		List<String> console = new ArrayList<>();
		// The console is a lambda sender that only collects messages; the usage line comes back
		// without the prefix.
		server.dispatch(console::add, "tag Steve");
		assertEquals(List.of(TAG + "Only players can tag items!", "/tag <player>"), console);
		// A newly joined player holds AIR, so this is the empty-hand case.
		server.dispatch(steve, "tag Steve");
		assertSaid(steve, "You can not tag air!", "/tag <player>");
		steve.setItemInHand(stack());
		server.dispatch(steve, "tag");
		// Messages are never cleared, so the list holds the earlier two as well.
		assertSaid(steve, "You can not tag air!", "/tag <player>", "Who are you tring to tag?", "Try using", "/tag <player>");
		// A bare "tag" with no name must leave the held stack's lore null.
		assertNull(lore(steve.getItemInHand()));
	}
}
