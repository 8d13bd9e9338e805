// Stand-in for Bukkit's Enchantment: the enchantments in use.
package org.bukkit.enchantments;

public enum Enchantment {
    DAMAGE_ALL
}
