/*
 * Marks items with a single colour-coded lore line that names a player, so they can be claimed as
 * owned. Registering the plugin as its own listener on enable routes pickup and drop events to the
 * handlers, and the /tag command lets a player name the owner of the item in hand. Each path
 * writes lore only when the item has none, so the first tag an item receives stays and later
 * pickups, drops or commands leave it alone.
 */
package me.minoZo.itemTag;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemTag extends JavaPlugin implements Listener{
	
	//When the plugin is disabled
	@Override
	public void onDisable() {
		
		System.out.println("[ItemTag] ItemTag has been disabled!");
		System.out.println("[ItemTag] SHUTTING DOWN");
		
	}
	//When the plugin is enabled
	@Override
	public void onEnable() {
		
		// Without this registration the pickup and drop handlers never run and only the command
		// works.
		getServer().getPluginManager().registerEvents(this, this);
		
		System.out.println("[ItemTag] ItemTag has been enabled!");
		System.out.println("[ItemTag] Created by PluginAuthor");
		
	}
	//When a player picks up an item
	@EventHandler
	public void onPlayerPickupItem(PlayerPickupItemEvent event) {
		
		Player player = event.getPlayer();
		ItemStack item = event.getItem().getItemStack();
		ItemMeta itemMeta = item.getItemMeta();
		
		if(item != null) {
			
			ItemMeta newMeta = itemMeta;
			
			// Null lore means the item is unlabelled. For example, if Alex picks up a plain sword
			// it gets Alex's tag, and if Steve picks it up later the lore already exists and
			// nothing changes.
			if(itemMeta.getLore() == null) {
				
				newMeta.setLore(Arrays.asList("§4[§3ItemTag§4]§3 " + player.getName()));
				// The changed meta only takes effect once it is written back to the stack.
				item.setItemMeta(newMeta);
				
			}else {
				
				return;
				
			}
			
		}
		
	}
	//When an item is dropped
	@EventHandler
	public void onInventoryDrop(PlayerDropItemEvent event) {
		
		// Drops whose stack is air are skipped, since there is nothing to label.
		if(event.getItemDrop() != null && event.getItemDrop().getItemStack().getType() != Material.AIR && event.getItemDrop().getType() != null) {
			
			ItemStack item = event.getItemDrop().getItemStack();
			ItemMeta itemMeta = item.getItemMeta();
			Player player = event.getPlayer();
			
			if(item != null || item.getType() != Material.AIR) {
				
				ItemMeta newMeta = itemMeta;
				
				if(itemMeta == null) {
					
					newMeta.setLore(Arrays.asList("§4[§3ItemTag§4]§3 " + player.getName()));
					item.setItemMeta(newMeta);
					
				}else {
					
					// A tagged item keeps its owner when dropped, so throwing it does not hand the
					// tag to the dropping player.
					if(itemMeta.hasLore()) {
						
						return;
						
					}else {
						
						newMeta.setLore(Arrays.asList("§4[§3ItemTag§4]§3 " + player.getName()));
						item.setItemMeta(newMeta);
						
					}
				
				}
				
			}
			
		}else {
			
			return;
			
		}
		
	}
	//The /tag command
	@Override
	public boolean onCommand(CommandSender theSender, Command cmd, String commandLabel, String[] args) {
		
		// Only a player holds an item to tag.
		if(!(theSender instanceof Player)) {
			
			theSender.sendMessage("§4[§3ItemTag§4]§3 Only players can tag items!");
			return false;
			
		}
		Player player = (Player) theSender;
		
		// Only the exact label "tag" is handled; other labels fall through to the final false.
		if (commandLabel.equalsIgnoreCase("tag")) {
			
			// Exactly one argument, the name of the intended owner, is accepted.
			if(args.length == 1) {
				
				if(player.getItemInHand() != null && player.getItemInHand().getType() != Material.AIR && player.getItemInHand().getType() != null) {
					
					// This is null when no online player matches, which selects the offline branch
					// below.
					Player playerTag = Bukkit.getPlayer(args[0]);
					ItemStack item = player.getItemInHand();
					ItemMeta itemMeta = item.getItemMeta();
					
					ItemMeta newMeta;
					
					if(playerTag != null) {
						
						newMeta = itemMeta;
						
						// An item that already has lore keeps it, and no ownership message is sent.
						if(itemMeta.hasLore()) {
							
							// Returning false lets the server show the command's usage text.
							return false;
							
						}
						else {
							
							player.sendMessage("§4[§3ItemTag§4]§3 The player §4" + args[0] + " §3now owns this item!");
							player.sendMessage("§4[§3ItemTag§4]§3 To give them this item, do not throw it, put it directly in their inventory!");
							
							// The online player's own name is stored, so "/tag steve" with Steve
							// online writes Steve rather than steve.
							newMeta.setLore(Arrays.asList("§4[§3ItemTag§4]§3 " + playerTag.getName()));
							item.setItemMeta(newMeta);
							return true;
							
						}
						
					}else {
						
						// When the named player is not online, the raw argument is stored as
						// typed, and an item that already has lore keeps it.
						player.sendMessage("§4[§3ItemTag§4]§3 The player §4" + args[0] + " §3is not online or does not exist!");
						
						if(item == null || item.getType() == Material.AIR || item.getType() == null) {
							
							player.sendMessage("§4[§3ItemTag§4]§3 You can not tag air!");
							return false;
							
						}else {
							
							newMeta = itemMeta;
							
							if(itemMeta.hasLore()) {
								
								return false;
								
							}else {
								
								player.sendMessage("§4[§3ItemTag§4]§3 Ignoring player's status and adding lore anyway...");
								// Here the argument is stored exactly as typed, because no player
								// object exists to give a name.
								newMeta.setLore(Arrays.asList("§4[§3ItemTag§4]§3 " + args[0]));
								item.setItemMeta(newMeta);
								return true;
								
							}
							
						}
						
					}
					
				}else {
					
					player.sendMessage("§4[§3ItemTag§4]§3 You can not tag air!");
					return false;
					
				}
				
			}else {
				
				// A wrong argument count prints a hint and then reaches the final false.
				player.sendMessage("§4[§3ItemTag§4]§3 Who are you tring to tag?");
				player.sendMessage("§4[§3ItemTag§4]§3 Try using §4/tag <player>");
				
			}
			
		}
		
		return false;
		
	}
	
}
