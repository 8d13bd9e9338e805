/*
 * Builds five diamond-axe item templates. All five get the same builder arguments and enchantment
 * value, and each gets its own coloured display name and one-line lore. All text and indices come
 * from two static tables that the static initializer fills: numbers first, then strings. The
 * constructor runs every name and lore line through NBTC.c so that '&' codes become chat colours,
 * and exposes the finished ItemStacks as public fields. AxeDropListener compares dropped items
 * against these fields.
 */
package Axes;

import Core.NBTC;

import Utils.ItemBuilder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public class Axes {

    /**
     * Index table in which slots 0 and 1 are swapped (they hold 1 and 0), and so are slots 2 and 3
     * (3 and 2). Slots 4 to 10 hold their own index, and slot 10 (10) is the size of strings.
     */
    private static int[] numbers;
    /**
     * Ten texts, a name and a lore line for each axe, filled only by initStrings.
     */
    private static String[] strings;

    public ItemStack WitherAxe, StrengthAxe, BlindAxe, WeaknessAxe, PoisonAxe;

    public Axes() {

        // Every axe passes numbers[0] = 1 and numbers[1] = 0 to the builder and numbers[2] = 3
        // with DAMAGE_ALL. Because of the swap, the Wither name is strings[numbers[1]] =
        // strings[0] and its lore is strings[1].
        this.WitherAxe = new ItemBuilder(Material.DIAMOND_AXE, numbers[0], numbers[1])
                .addEnchant(Enchantment.DAMAGE_ALL, numbers[2])
                .setDisplayname(NBTC.c(strings[numbers[1]]))
                .setLore(new String[] { NBTC.c(strings[numbers[0]]) })
                .build();

        // Slots 2 and 3 are swapped, so the name is strings[2] ("&9Blind Axe") and the lore is
        // strings[3].
        this.BlindAxe = new ItemBuilder(Material.DIAMOND_AXE, numbers[0], numbers[1])
                .addEnchant(Enchantment.DAMAGE_ALL, numbers[2])
                .setDisplayname(NBTC.c(strings[numbers[3]]))
                .setLore(new String[] { NBTC.c(strings[numbers[2]]) })
                .build();

        // From here on each slot holds its own index, so the name and lore pairs are strings 4 and
        // 5, then 6 and 7, then 8 and 9.
        this.StrengthAxe = new ItemBuilder(Material.DIAMOND_AXE, numbers[0], numbers[1])
                .addEnchant(Enchantment.DAMAGE_ALL, numbers[2])
                .setDisplayname(NBTC.c(strings[numbers[4]]))
                .setLore(new String[] { NBTC.c(strings[numbers[5]]) })
                .build();

        this.WeaknessAxe = new ItemBuilder(Material.DIAMOND_AXE, numbers[0], numbers[1])
                .addEnchant(Enchantment.DAMAGE_ALL, numbers[2])
                .setDisplayname(NBTC.c(strings[numbers[6]]))
                .setLore(new String[] { NBTC.c(strings[numbers[7]]) })
                .build();

        this.PoisonAxe = new ItemBuilder(Material.DIAMOND_AXE, numbers[0], numbers[1])
                .addEnchant(Enchantment.DAMAGE_ALL, numbers[2])
                .setDisplayname(NBTC.c(strings[numbers[8]]))
                .setLore(new String[] { NBTC.c(strings[numbers[9]]) })
                .build();

    }

    private static void initNumbers() {
        numbers = new int[11];
        Axes.numbers[0] = 1;
        Axes.numbers[1] = 0;
        Axes.numbers[2] = 3;
        Axes.numbers[3] = 2;
        Axes.numbers[4] = 4;
        Axes.numbers[5] = 5;
        Axes.numbers[6] = 6;
        Axes.numbers[7] = 7;
        Axes.numbers[8] = 8;
        Axes.numbers[9] = 9;
        Axes.numbers[10] = 10;
    }

    private static void initStrings() {
        // numbers[10] gives slots 0 to 9. Each write goes through the same swapped indices that
        // the constructor reads, which keeps every name paired with its lore.
        Axes.strings = new String[Axes.numbers[10]];
        Axes.strings[Axes.numbers[1]] = "&8Wither Axe";
        Axes.strings[Axes.numbers[0]] = "&7Withers the players you hit";
        Axes.strings[Axes.numbers[3]] = "&9Blind Axe";
        Axes.strings[Axes.numbers[2]] = "&7Blinds the players you hit";
        Axes.strings[Axes.numbers[4]] = "&cStrength Axe";
        Axes.strings[Axes.numbers[5]] = "&7Gives you strength when you hit a player";
        Axes.strings[Axes.numbers[6]] = "&fWeakness Axe";
        Axes.strings[Axes.numbers[7]] = "&7Weakens the players you hit";
        Axes.strings[Axes.numbers[8]] = "&2Poison Axe";
        Axes.strings[Axes.numbers[9]] = "&7Poisons the players you hit";
    }

    // Decrypts a Base64 string with a key made from the full digest of the given key text
    private static String decryptHashedKey(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Axes.numbers[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 string with DES, keyed by the first 8 digest bytes of the key text
    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), Axes.numbers[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Axes.numbers[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the text, then XORs it character by character with the repeating key
    private static String decodeXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = Axes.numbers[1];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = Axes.numbers[1];
        while (isLess(i, length)) {
            final char ch = chars[i];
            result.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return result.toString();
    }

    private static boolean isLess(final int left, final int right) {
        return left < right;
    }

    static {
        // Runs once at class initialization, before any constructor can read the tables.
        // initNumbers must come first, because initStrings would otherwise index a null array.
        initNumbers();
        initStrings();
    }

}
