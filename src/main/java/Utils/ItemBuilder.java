/*
 * Builds a Bukkit ItemStack through chained setters. The constructor creates the stack and takes
 * its ItemMeta once, and each setter edits that same meta and returns the builder. build then
 * writes the meta back onto the stack and returns it. Static tables filled at class load supply
 * the enchant flag and the text pieces used by toString.
 */
package Utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {
    private ItemStack itemStack;
    private ItemMeta itemMeta;

    /**
     * Filled at class load: constants[0] is 1, constants[1] is 0 and constants[3] is 2, so strings
     * gets two slots.
     */
    private static int[] constants;
    private static String[] strings;
    static {
        initConstants();
        initStrings();
    }
    private static void initConstants() {
        constants = new int[5];
        constants[0] = " ".length();
        constants[1] = (0x36 ^ 0x04) & ~(0xf2 ^ 0xc0);
        constants[2] = 0xbd ^ 0xc0;
        constants[3] = "  ".length();
        constants[4] = 53 + 30 - 39 + 116 ^ 53 + 29 - 61 + 147;
    }
    private static void initStrings() {
        strings = new String[constants[3]];
        // Index 0 holds the prefix and index 1 the separator that toString joins.
        strings[constants[1]] = "ItemBuilder{itemMeta=";
        strings[constants[0]] = ", itemStack=";
    }

    public ItemBuilder(Material material, int amount, int damage) {
        // The damage is cut to a byte, so values outside -128..127 wrap; for example 300 becomes
        // 44.
        this.itemStack = new ItemStack(material, amount, (byte) damage);
        this.itemMeta = itemStack.getItemMeta();
    }

    public ItemBuilder setDisplayname(String name){
        this.itemMeta.setDisplayName(name);
        return this;
    }

    public ItemBuilder addEnchant(Enchantment enchantment, int level){
        // constants[0] is 1, so the flag is true and levels above the enchantment's usual maximum
        // are kept.
        this.itemMeta.addEnchant(enchantment, level, constants[0] != 0);
        return this;
    }

    public ItemBuilder addItemFlags(ItemFlag... flags){
        this.itemMeta.addItemFlags(flags);
        return this;
    }

    public ItemBuilder setLore(String... lore){
        this.itemMeta.setLore(Arrays.asList(lore));
        return this;
    }

    public ItemStack build(){
        // Setters change only the cached meta, so build must run before they reach the stack.
        // Calling it again after more setters returns the same ItemStack object with the newer
        // meta.
        this.itemStack.setItemMeta(itemMeta);
        return this.itemStack;
    }
    @Override
    public String toString() {
        // constants[2] is 0x7d, which casts to a closing brace, giving text of the form
        // ItemBuilder{itemMeta=..., itemStack=...}.
        return strings[constants[1]] + this.itemMeta + strings[constants[0]] + this.itemStack + (char)constants[2];
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays
                    .copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)),"Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
