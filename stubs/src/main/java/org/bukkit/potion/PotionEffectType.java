// Stand-in for Bukkit's PotionEffectType: the effects in use.
package org.bukkit.potion;

public enum PotionEffectType {
    WITHER, INCREASE_DAMAGE, BLINDNESS, WEAKNESS, POISON
}
