/*
 * Cancels drops of any of the five special axes while the DropAxes setting is false, and tells the
 * player why. Each listener instance builds its own SettingsFile and Axes templates. On every drop
 * it reads the setting, then compares the dropped stack's meta with each template's meta. The
 * static initializer fills the numbers and strings tables and then sets label from them.
 */
package Listeners;

import Axes.Axes;

import Core.NBTC;

import Utils.SettingsFile;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public class AxeDropListener implements Listener {

  /**
   * Slots 0 to 3 hold 0 to 3 and serve as indices and as boolean sources, where 0 means false and
   * 1 means true. Slot 3 also sizes strings.
   */
  private static int[] numbers;
  private static String[] strings;

    SettingsFile settingsFile = new SettingsFile();
    /**
     * Built once for each listener, and every drop is matched against these templates.
     */
    Axes axes = new Axes();
  
  /**
   * Set to "axes" (strings[2]) by the static initializer.
   */
  public static String label;

    @EventHandler
    public void onItemDrop(PlayerDropItemEvent e) {
        final Player p = e.getPlayer();

        // numbers[0] != 0 is false, so this branch runs only when the value stored under
        // "DropAxes" equals a boxed false.
        if(settingsFile.getObject(strings[numbers[0]]).equals(numbers[0] != 0)) {
            // Only ItemMeta is compared, so the stack's material and amount play no part. Any item
            // whose meta equals one of the five templates counts as a special axe.
            if (axes.PoisonAxe.getItemMeta().equals(e.getItemDrop().getItemStack().getItemMeta()) ||
                    axes.WitherAxe.getItemMeta().equals(e.getItemDrop().getItemStack().getItemMeta()) ||
                    axes.StrengthAxe.getItemMeta().equals(e.getItemDrop().getItemStack().getItemMeta()) ||
                    axes.BlindAxe.getItemMeta().equals(e.getItemDrop().getItemStack().getItemMeta()) ||
                    axes.WeaknessAxe.getItemMeta().equals(e.getItemDrop().getItemStack().getItemMeta())) {
                // numbers[1] != 0 is true, so the drop is cancelled and the player keeps the item.
                // sendMsg colour-translates the message at strings[1].
                e.setCancelled(numbers[1] != 0);
                NBTC.sendMsg(p, strings[numbers[1]]);
            }
        }
    }

  /**
   * Must run before initStrings and the label assignment, which both index through this table.
   */
  private static void initNumbers() {
      (numbers = new int[5])[0] = 0;
      AxeDropListener.numbers[1] = 1;
      AxeDropListener.numbers[2] = 2;
      AxeDropListener.numbers[3] = 3;
      AxeDropListener.numbers[4] = 8;
  }

  // Base64-decodes the text, then XORs it character by character with the repeating key
  private static String decodeXor(String encoded, final String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      final StringBuilder result = new StringBuilder();
      final char[] keyChars = key.toCharArray();
      int keyIndex = AxeDropListener.numbers[0];
      final char[] chars = encoded.toCharArray();
      final int length = chars.length;
      int i = AxeDropListener.numbers[0];
      while (isLess(i, length)) {
          final char ch = chars[i];
          result.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
          ++keyIndex;
          ++i;
      }
      return result.toString();
  }
  
  // Decrypts a Base64 string with DES, keyed by the first 8 digest bytes of the key text
  private static String decryptDes(final String encoded, final String key) {
      try {
          final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), AxeDropListener.numbers[4]), "DES");
          final Cipher cipher = Cipher.getInstance("DES");
          cipher.init(AxeDropListener.numbers[2], keySpec);
          return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      }
      catch (Exception ex) {
          ex.printStackTrace();
          return null;
      }
  }

    private static boolean isLess(final int left, final int right) {
        return left < right;
    }

  private static void initStrings() {
          // numbers[3] = 3 gives slots 0 to 2: the setting key, the player message and the label
          // text.
          strings = new String[AxeDropListener.numbers[3]];
          AxeDropListener.strings[AxeDropListener.numbers[0]] = "DropAxes";
          AxeDropListener.strings[AxeDropListener.numbers[1]] = "&cYou can't drop this axe!";
          AxeDropListener.strings[AxeDropListener.numbers[2]] = "axes";
    }

  static {
      // The order is fixed: numbers first, because both later steps read it, then strings, then
      // label from strings[2].
      initNumbers();
      initStrings();
      AxeDropListener.label = AxeDropListener.strings[AxeDropListener.numbers[2]];
  }
}
