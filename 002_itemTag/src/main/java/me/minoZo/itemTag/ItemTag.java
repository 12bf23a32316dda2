/*
 * The plugin stamps items with an owner line in their lore. Event handlers for placing the cursor
 * stack, shift-click moves, pickups and drops write the acting player's name. The /tag command
 * writes a named player's name onto the item held in hand. Every path builds the same coloured
 * "[ItemTag] name" line and leaves an item alone once it has lore, so the first tag written stays.
 * No state is kept in the plugin; the item's metadata carries the tag.
 */
package me.minoZo.itemTag;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemTag extends JavaPlugin implements Listener{
	
	public void onDisable() {
		System.out.println("[ItemTag] ItemTag 1.4 has been disabled!");
		System.out.println("[ItemTag] SHUTTING DOWN");
	}
	
	public void onEnable() {
		// Registering this instance as its own listener is what makes the four @EventHandler
		// methods receive events at all.
		getServer().getPluginManager().registerEvents(this, this);
		System.out.println("[ItemTag] ItemTag 1.4 has been enabled!");
		System.out.println("[ItemTag] Created by ExampleDev");
	}
	
	@EventHandler
	public void onInventoryClickEvent(InventoryClickEvent event) {
		
		// getWhoClicked returns a HumanEntity, and the cast assumes a player clicked.
		Player player = (Player) event.getWhoClicked();
		// For the PLACE_* actions the cursor stack is the one being put into a slot, so that is
		// the stack tagged.
		ItemStack item = event.getCursor();
		ItemMeta itemMeta = item.getItemMeta();
		
		if(itemMeta == null) {
			
			return;
			
		}
		
		// Only putting all, some or one item from the cursor into a slot counts; pickups, swaps
		// and other clicks pass through untouched.
		if(event.getAction() == InventoryAction.PLACE_ALL || event.getAction() == InventoryAction.PLACE_SOME || event.getAction() == InventoryAction.PLACE_ONE) {
			
			if(item == null || item.getType() == Material.AIR) {
				
				return;
				
			}
			ItemMeta newMeta = itemMeta;
			// The meta is written back unchanged, so existing lore, including another player's
			// tag, is kept.
			if(itemMeta.hasLore()) { // it already has lore! disallow overwrite
				item.setItemMeta(newMeta);
				return;
			} else {
				// The whole lore becomes one line, for example "[ItemTag] Steve" in dark red and
				// dark aqua for a player named Steve.
				newMeta.setLore(Arrays.asList(ChatColor.DARK_RED + "[" + ChatColor.DARK_AQUA + "ItemTag" + ChatColor.DARK_RED + "]" + ChatColor.DARK_AQUA + " " + player.getName()));
				item.setItemMeta(newMeta);
			}
			
		}
	}
	
	/**
	 * Bukkit calls this and the handler above for every click; this one reacts only to shift-click
	 * moves, which the other ignores.
	 */
	@EventHandler
	public void onMoveToAnotherInventory(InventoryClickEvent event) {
		if(event.getAction() == InventoryAction.MOVE_TO_OTHER_INVENTORY) {
			Player player = (Player) event.getWhoClicked();
			// For a shift-click the moved stack is the one in the clicked slot, not the cursor.
			ItemStack item = event.getCurrentItem();
			ItemMeta itemMeta = item.getItemMeta();
			if(item == null) {
				return;
			}
			ItemMeta newMeta = itemMeta;
			if(itemMeta.hasLore()) { // it already has lore! disallow overwrite
				item.setItemMeta(newMeta);
				return;
			} else {
				newMeta.setLore(Arrays.asList(ChatColor.DARK_RED + "[" + ChatColor.DARK_AQUA + "ItemTag" + ChatColor.DARK_RED + "]" + ChatColor.DARK_AQUA + " " + player.getName()));
				item.setItemMeta(newMeta);
			}
		}
	}
	
	@EventHandler
	public void onPlayerPickupItem(PlayerPickupItemEvent event) {
		Player player = event.getPlayer();
		// The picked-up stack comes from the dropped Item entity, before it enters the inventory.
		ItemStack item = event.getItem().getItemStack();
		ItemMeta itemMeta = item.getItemMeta();
		
		if(item == null) {
			
			return;
		} else {
			ItemMeta newMeta = itemMeta;
			// This handler tests getLore() for null instead of calling hasLore(), but any existing
			// lore still blocks the tag.
			if(itemMeta.getLore() != null) {
				return;
			}
			else {
				newMeta.setLore(Arrays.asList(ChatColor.DARK_RED + "[" + ChatColor.DARK_AQUA + "ItemTag" + ChatColor.DARK_RED + "]" + ChatColor.DARK_AQUA + " " + player.getName()));
				item.setItemMeta(newMeta);
				return;
			}
		}		
	}
	
	@EventHandler
	public void onInventoryDrop(PlayerDropItemEvent event) {
		
		// Drops of empty stacks end here, before the stack and its meta are read.
		if(event.getItemDrop() == null || event.getItemDrop().getItemStack().getType() == Material.AIR || event.getItemDrop().getType() == null) {
			
			return;
		}
		
		ItemStack item = event.getItemDrop().getItemStack();
		ItemMeta itemMeta = item.getItemMeta();
		Player player = event.getPlayer();
		
		if(item == null || item.getType() == Material.AIR) {
			
			return;
			
		}
		
		ItemMeta newMeta = itemMeta;
		
		if(itemMeta == null) {
			newMeta.setLore(Arrays.asList(ChatColor.DARK_RED + "[" + ChatColor.DARK_AQUA + "ItemTag" + ChatColor.DARK_RED + "]" + ChatColor.DARK_AQUA + " " + player.getName()));
			item.setItemMeta(newMeta);
		} else {
			
			if(itemMeta.hasLore()) { // it already has lore! disallow overwrite
				
				return;
				
			}
			
			else {
				
				newMeta.setLore(Arrays.asList(ChatColor.DARK_RED + "[" + ChatColor.DARK_AQUA + "ItemTag" + ChatColor.DARK_RED + "]" + ChatColor.DARK_AQUA + " " + player.getName()));
				item.setItemMeta(newMeta);
				return;
				
			}
		}
	}
	
	/**
	 * Returns true once an item is tagged; every other path returns false, which makes Bukkit also
	 * send the command's usage text. Only a player holds an item to tag.
	 */
	public boolean onCommand(CommandSender theSender, Command cmd, String commandLabel, String[] args) {
		
		if(!(theSender instanceof Player)) {
			theSender.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.DARK_AQUA + "ItemTag" + ChatColor.DARK_RED + "]" + ChatColor.DARK_AQUA + " Only players can tag items!");
			return false;
		}
		Player player = (Player) theSender;
		
		// Only the label "tag", in any letter case, does anything; any other label falls through
		// to the final return false.
		if(commandLabel.equalsIgnoreCase("tag")) {
			
			// Exactly one argument, the target name, is accepted; zero or several arguments reach
			// the usage message below.
			if(args.length == 1) {
				
				if(player.getItemInHand() == null || player.getItemInHand().getType() == Material.AIR || player.getItemInHand().getType() == null) {
					
					player.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.DARK_AQUA + "ItemTag" + ChatColor.DARK_RED + "]" + ChatColor.DARK_AQUA + " You can not tag air!");
					// if they are not holding anything or air, then return false and not do anything at all.
					
					return false;
					
				}
				
				// Bukkit.getPlayer returns null when no online player matches, and that null
				// selects the offline branch.
				Player playerTag = Bukkit.getPlayer(args[0]);
				ItemStack item = player.getItemInHand();
				ItemMeta itemMeta = item.getItemMeta();
				
				if(playerTag != null) {
					
					// PLAYER EXISTS, CONTINUE WITH COMMAND
					
					ItemMeta newMeta = itemMeta;
					
					// Refusing returns false with no message of its own, so the player only sees
					// the command's usage.
					if(itemMeta.hasLore()) {
						
						return false; // item already has lore.
						
					}
					
					// this part of the command just informs them the item has now been tagged
					player.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.DARK_AQUA + "ItemTag" + ChatColor.DARK_RED + "]" + ChatColor.DARK_AQUA + " The player " + ChatColor.DARK_RED + args[0] + ChatColor.DARK_AQUA + " now owns this item!");
					player.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.DARK_AQUA + "ItemTag" + ChatColor.DARK_RED + "]" + ChatColor.DARK_AQUA + " To give them this item, do not throw it, put it directly in their inventory!");
					
					// sets the lore
					newMeta.setLore(Arrays.asList(ChatColor.DARK_RED + "[" + ChatColor.DARK_AQUA + "ItemTag" + ChatColor.DARK_RED + "]" + ChatColor.DARK_AQUA + " " + playerTag.getName()));
					item.setItemMeta(newMeta);
					return true;
					
				} else {
					
					// The warning is sent before any checks, so it appears even when tagging is
					// refused afterwards.
					player.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.DARK_AQUA + "ItemTag" + ChatColor.DARK_RED + "]" + ChatColor.DARK_AQUA + " The player " + ChatColor.DARK_RED + args[0] + ChatColor.DARK_AQUA + " is not online or does not exist!");
					
					if(item == null || item.getType() == Material.AIR || item.getType() == null) {
						
						player.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.DARK_AQUA + "ItemTag" + ChatColor.DARK_RED + "]" + ChatColor.DARK_AQUA + " You can not tag air!");
						
						return false;
						
					}
					ItemMeta newMeta = itemMeta;
					
					// As in the online branch, an item that already has lore keeps it.
					if(itemMeta.hasLore()) {
						return false;
					} else {
						player.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.DARK_AQUA + "ItemTag" + ChatColor.DARK_RED + "]" + ChatColor.DARK_AQUA + " Ignoring player's status and adding lore anyway...");
						// With no player to resolve, the argument is stored exactly as typed, for
						// example "/tag Alex" writes "[ItemTag] Alex".
						newMeta.setLore(Arrays.asList(ChatColor.DARK_RED + "[" + ChatColor.DARK_AQUA + "ItemTag" + ChatColor.DARK_RED + "]" + ChatColor.DARK_AQUA + " " + args[0]));
						item.setItemMeta(newMeta);
					}
					return true;
				}	
				}
			else {
					
					// wrong number of arguments, show usage
					player.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.DARK_AQUA + "ItemTag" + ChatColor.DARK_RED + "]" + ChatColor.DARK_AQUA + " Who are you tring to tag?");
					// After the usage hint, control reaches the closing return false.
					player.sendMessage(ChatColor.DARK_RED + "[" + ChatColor.DARK_AQUA + "ItemTag" + ChatColor.DARK_RED + "]" + ChatColor.DARK_AQUA + " Try using " + ChatColor.DARK_RED + "/tag <player>");
				
				}
			}
		return false;
		
		}
		}
