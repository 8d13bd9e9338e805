// Stand-in for Bukkit's PlayerInventory: 36 slots; the player holds the first.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] contents = new ItemStack[36];

    /** Puts each item into the first empty slot. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int slot = 0; slot < contents.length; slot++) {
                if (contents[slot] == null) {
                    contents[slot] = item;
                    break;
                }
            }
        }
    }

    public ItemStack getItemInHand() {
        return contents[0] == null ? new ItemStack(Material.AIR, 0, (short) 0) : contents[0];
    }

    public void clear() {
        Arrays.fill(contents, null);
    }
}
