/*
 * Keeps a dead player's diamond axes out of their death drops and gives them back later. death
 * removes every diamond axe from the drops and stores it in SoulHash under the player's name. When
 * that player next joins or respawns, whichever comes first clears their inventory. After one
 * second it re-adds each stored axe, and the entry is removed so the axes come back only once.
 * Each step runs only while its settings key reads true.
 */
package Listeners;

import Core.NBTC;

import Utils.SettingsFile;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public class SoulBoundListener implements Listener {

    private static String[] strings;

    /**
     * Keyed by player name, not UUID; a second death before restoring replaces the earlier list.
     */
    public HashMap<String, ArrayList<ItemStack>> SoulHash = new HashMap<>();

    SettingsFile sf = new SettingsFile();

    public static String label;

    @EventHandler
    public void death(PlayerDeathEvent e) {
        // Only a stored value equal to Boolean true enables the step; a string "true" would not.
        boolean isEnabled = sf.getObject(strings[0]).equals(true);

        if (isEnabled) {
            ArrayList<ItemStack> remove = new ArrayList<>();
            if (e.getDrops().size() > 0) {
                // The loop walks a copy so that removing from e.getDrops() inside it does not
                // disturb the iteration.
                ArrayList<ItemStack> clone = new ArrayList<ItemStack>(e.getDrops());
                for (ItemStack item : clone) {
                    if (item != null && item.getType().equals(Material.DIAMOND_AXE)) {
                        remove.add(item);
                        e.getDrops().remove(item);
                    }
                }
            }

            // An empty list is stored even when no axes dropped; the later join or respawn then
            // finds the key but clears nothing.
            SoulHash.put(e.getEntity().getName(), remove);
        }

    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        boolean isEnabled = sf.getObject(strings[1]).equals(true);
        if(!isEnabled)
            return;

        if (isEnabled && SoulHash.containsKey(e.getPlayer().getName())) {
            for (ItemStack axe : SoulHash.get(e.getPlayer().getName())) {
                // Clearing runs once per stored axe, and every clear happens now, before any
                // delayed add runs. So with two axes, the inventory is cleared twice and then both
                // axes arrive one second later.
                e.getPlayer().getInventory().clear();
                // Delay of 20 ticks, about one second.
                Bukkit.getScheduler().scheduleSyncDelayedTask(NBTC.getInstance(), () -> {
                    e.getPlayer().getInventory().addItem(axe);
                }, 20L);
            }
            // Removing the entry stops onRespawn, or a later join, from giving the axes a second
            // time.
            SoulHash.remove(e.getPlayer().getName());
        }
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent e) {
        boolean isEnabled = sf.getObject(strings[2]).equals(true);
        if(!isEnabled)
            return;

        // Same restore as onJoin; whichever event fires first for the player consumes the entry.
        if (isEnabled && SoulHash.containsKey(e.getPlayer().getName())) {
            for (ItemStack axe : SoulHash.get(e.getPlayer().getName())) {
                e.getPlayer().getInventory().clear();
                Bukkit.getScheduler().scheduleSyncDelayedTask(NBTC.getInstance(), () -> {
                    e.getPlayer().getInventory().addItem(axe);
                }, 20L);
            }
            SoulHash.remove(e.getPlayer().getName());
        }
    }

    // Base64 text XOR-ed with the repeating key
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            out.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return out.toString();
    }

    // key is the first 8 bytes of the digest of the given password
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    static {
        // All three settings keys are the same, so one setting switches death, join and respawn
        // handling together.
        strings = new String[4];
        strings[0] = "SoulBound";
        strings[1] = "SoulBound";
        strings[2] = "SoulBound";
        strings[3] = "axes";
        label = strings[3];
    }
}
