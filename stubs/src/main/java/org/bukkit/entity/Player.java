// Stand-in for the Bukkit API: an online player holding one stack; each message it is sent is
// printed with its name and kept in messages.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements HumanEntity, CommandSender {

	public final List<String> messages = new ArrayList<>();
	private final String name;
	private ItemStack hand = new ItemStack(Material.AIR);

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ItemStack getItemInHand() {
		return hand;
	}

	public void setItemInHand(ItemStack stack) {
		hand = stack;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}
}
