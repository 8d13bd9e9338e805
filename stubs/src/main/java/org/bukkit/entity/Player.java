// Stand-in for a Bukkit player: an inventory, potion effects, and the sounds played to it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends Entity {
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    private final List<Sound> heardSounds = new ArrayList<>();

    public Player(String name, Location location) {
        super(name, location);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public boolean addPotionEffect(PotionEffect effect) {
        // Replaces any effect of the same type and returns true; Bukkit 1.8 keeps the old one and
        // returns false unless forced.
        effects.put(effect.getType(), effect);
        return true;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return effects.values();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        heardSounds.add(sound);
    }

    public List<Sound> getHeardSounds() {
        return heardSounds;
    }
}
