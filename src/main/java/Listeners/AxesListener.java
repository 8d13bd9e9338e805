/*
 * Gives effects to players who hit another player with a named diamond axe, outside WorldGuard
 * regions. For each player-on-player hit, onDamage looks up the attacker's held item. It compares
 * the item's display name with five names in the static strings table. It applies the matching
 * potion effect, with its amplifier read from the settings key that follows that name in the
 * table. Then playAxeSound plays a sound to both players. isInRegion uses WorldGuard to skip hits
 * where either player stands in a region.
 */
package Listeners;

import Core.NBTC;

import Utils.SettingsFile;

import com.sk89q.worldguard.bukkit.RegionContainer;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class AxesListener implements Listener {
    /**
     * Filled once by the static block: index 0 is the plugin name checked, odd indices 1 to 9 are
     * axe display names, and each following even index is the settings key for that axe's
     * amplifier.
     */
    private static String[] strings;
    public static String label;

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent e) {
        // Built anew for every damage event, so amplifier values are read from settings on each
        // hit.
        SettingsFile s = new SettingsFile();
        if (!(e.getDamager() instanceof Player)) {
            return;
        }
        if (!(e.getEntity() instanceof Player)) {
            return;
        }
        Player p = (Player) e.getDamager();
        Player p1 = (Player) e.getEntity();
        // The final else below pairs with this plugin check rather than the item-meta check, so
        // the console warning fires on each player hit while WorldGuard is disabled.
        if (Bukkit.getPluginManager().isPluginEnabled(strings[0]))
            if (p.getItemInHand().getItemMeta() == null) {
            } else {
                try {
                    // Both players must be outside every region; if either stands in one, the hit
                    // gets no axe effect.
                    if (!isInRegion(p1) &&!isInRegion(p)) {
                        if (p.getInventory().getItemInHand().getType() == Material.DIAMOND_AXE) {
                            if (p.getInventory().getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(NBTC.c(strings[1]))) {
                                // Durations are in ticks, so 125 is 6.25 seconds at 20 ticks per
                                // second. A non-numeric amplifier setting throws in parseInt and
                                // is absorbed by the catch, so that hit gets no effect.
                                p1.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 125, Integer.parseInt(s.getString(strings[2]))));
                                playAxeSound(p1, p);
                            } else if (p.getInventory().getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(NBTC.c(strings[3]))) {
                                // Unlike the other four axes, this one buffs the attacker p
                                // instead of debuffing the victim p1.
                                p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 100, Integer.parseInt(s.getString(strings[4]))));
                                playAxeSound(p1, p);
                            } else if (p.getInventory().getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(NBTC.c(strings[5]))) {
                                p1.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, Integer.parseInt(s.getString(strings[6]))));
                                playAxeSound(p1, p);
                            } else if (p.getInventory().getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(NBTC.c(strings[7]))) {
                                p1.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 125, Integer.parseInt(s.getString(strings[8]))));
                                playAxeSound(p1, p);
                            } else if (p.getInventory().getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(NBTC.c(strings[9]))) {
                                p1.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, Integer.parseInt(s.getString(strings[10]))));
                                playAxeSound(p1, p);
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        else {
            // Sends the warning in strings[11] to the server console.
            Bukkit.getConsoleSender().sendMessage(NBTC.c(strings[11]));
        }
    }

    /**
     * Each player hears the sound at their own location, with volume 3 and pitch 1.
     */
    void playAxeSound(Player p1, Player p2){
        p1.playSound(p1.getLocation(), Sound.GLASS, 3, 1);
        p2.playSound(p2.getLocation(), Sound.GLASS, 3, 1);
    }

    /**
     * Returns true when the entity's location falls inside at least one WorldGuard region of its
     * world.
     */
    public boolean isInRegion(Entity player) {

        Location location = player.getLocation();
        RegionContainer container = WorldGuardPlugin.inst().getRegionContainer();
        RegionManager regions = container.get(location.getWorld());
        assert regions != null;
        ApplicableRegionSet set = regions.getApplicableRegions(location);
        // Any region counts, whatever its flags or owners, because only emptiness of the set is
        // checked.
        return !set.getRegions().isEmpty();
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

    // key is the digest of the given password
    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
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
        // Sized 13 to hold indices 0 to 12; onDamage reads indices 0 to 11 and label takes 12.
        strings = new String[13];
        strings[0] = "WorldGuard";
        strings[1] = "&8Wither Axe";
        strings[2] = "WitherAmplifier";
        strings[3] = "&cStrength Axe";
        strings[4] = "StrengthAmplifier";
        strings[5] = "&9Blind Axe";
        strings[6] = "BlindnessAmplifier";
        strings[7] = "&fWeakness Axe";
        strings[8] = "WeaknessAmplifier";
        strings[9] = "&2Poison Axe";
        strings[10] = "PoisonAmplifier";
        strings[11] = "&cWorldGuard is not enabled: the axes have no effect.";
        strings[12] = "axes";
        label = strings[12];
    }
}
