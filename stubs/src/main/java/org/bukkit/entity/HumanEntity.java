// Stand-in for the Bukkit API: who clicks in an inventory.
package org.bukkit.entity;

public interface HumanEntity {
}
