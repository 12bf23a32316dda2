// Stand-in for a Bukkit server, which no registry serves: it loads a plug-in from its plugin.yml,
// enables it, passes it events and typed commands, and disables it. Run as a program, its console
// loads a plug-in jar and plays the player actions and console commands read from standard input,
// one a line.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private record Registered(JavaPlugin plugin, Command command) {
	}

	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Registered> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();

	public Server() {
		// Each new server overwrites the static one, so each test gets its own, whereas Bukkit's
		// setServer throws once a server is set.
		Bukkit.server = this;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Loads the plug-in that the loader's plugin.yml names, with its commands, and enables it. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
		declared.forEach((name, command) -> commands.put(name.toLowerCase(), new Registered(plugin, new Command((String) command.get("usage")))));
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void disable() {
		plugins.forEach(JavaPlugin::onDisable);
	}

	public Player join(String name) {
		Player player = new Player(name);
		players.put(name, player);
		return player;
	}

	/** The online player of that name ignoring case, else the shortest whose name starts with it. */
	public Player getPlayer(String name) {
		Player found = null;
		for (Player player : players.values()) {
			String online = player.getName().toLowerCase();
			if (online.equals(name.toLowerCase())) {
				return player;
			}
			if (online.startsWith(name.toLowerCase()) && (found == null || online.length() < found.getName().length())) {
				found = player;
			}
		}
		return found;
	}

	/**
	 * Runs a command line typed by a player or the console; when the command returns false, sends
	 * its usage.
	 */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		Registered registered = commands.get(words[0].toLowerCase());
		if (registered == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return;
		}
		try {
			if (!registered.plugin.onCommand(sender, registered.command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				// The usage is sent as declared, whereas Bukkit's plugin commands replace
				// <command> with the label, split the usage into lines and skip an empty usage.
				sender.sendMessage(registered.command.getUsage());
			}
		} catch (RuntimeException e) {
			// A command's runtime exception is only printed here, whereas Bukkit wraps it in a
			// CommandException.
			e.printStackTrace();
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }));
		ItemStack ground = null;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split(" +", 3);
			if (words.length == 2 && words[0].equals("join")) {
				server.join(words[1]);
				continue;
			}
			if (words[0].startsWith("/")) {
				server.dispatch(message -> System.out.println("[console] " + message), line.trim().substring(1));
				continue;
			}
			Player player = server.players.get(words[0]);
			if (player == null || words.length < 2) {
				System.out.println("? no such player or action; lines: join NAME, /tag ARGS, NAME hold MATERIAL, NAME /tag ARGS, NAME drop, NAME pickup, NAME place, NAME shift");
				continue;
			}
			ItemStack hand = player.getItemInHand(), air = new ItemStack(Material.AIR);
			switch (words[1]) {
			case "hold" -> {
				try {
					player.setItemInHand(new ItemStack(Material.valueOf(words.length > 2 ? words[2] : "")));
				} catch (IllegalArgumentException e) {
					System.out.println("? no such material; materials: " + Arrays.toString(Material.values()));
					continue;
				}
			}
			case "drop" -> {
				server.pluginManager.callEvent(new PlayerDropItemEvent(player, new Item(hand)));
				ground = hand;
				player.setItemInHand(air);
			}
			case "pickup" -> {
				if (ground == null) {
					System.out.println("? nothing lies on the ground");
					continue;
				}
				server.pluginManager.callEvent(new PlayerPickupItemEvent(player, new Item(ground)));
				player.setItemInHand(ground);
				ground = null;
			}
			case "place" -> server.pluginManager.callEvent(new InventoryClickEvent(player, InventoryAction.PLACE_ALL, hand, air));
			case "shift" -> server.pluginManager.callEvent(new InventoryClickEvent(player, InventoryAction.MOVE_TO_OTHER_INVENTORY, air, hand));
			default -> {
				if (!words[1].startsWith("/")) {
					System.out.println("? unknown action " + words[1]);
					continue;
				}
				server.dispatch(player, line.substring(line.indexOf('/') + 1));
			}
			}
			System.out.println(words[0] + " " + words[1] + ": " + (words[1].equals("drop") ? ground : player.getItemInHand()));
		}
		server.disable();
	}
}
