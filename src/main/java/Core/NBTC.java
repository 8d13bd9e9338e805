/*
 * Plugin entry point. On enable it registers the three item listeners and creates the axes
 * command. Its helper c turns '&' colour codes into chat colours and is used directly by Axes and
 * through sendMsg by AxeDropListener.
 */
package Core;

import Commands.AxesCommand;

import Listeners.AxeDropListener;
import Listeners.AxesListener;
import Listeners.SoulBoundListener;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class NBTC extends JavaPlugin implements Listener {

  private static int[] numbers;

  static {
      initNumbers();
  }

    public static NBTC getInstance() {
        return getPlugin(NBTC.class);
    }

    @Override
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(new SoulBoundListener(), this);
        Bukkit.getPluginManager().registerEvents(new AxesListener(), this);
        Bukkit.getPluginManager().registerEvents(new AxeDropListener(), this);
        new AxesCommand(this);
    }

    public static void sendMsg(CommandSender p, String msg) {
        p.sendMessage(c(msg));
    }

  private static void initNumbers() {
      // '&' is used as the alternate colour code character
      (numbers = new int[1])[0] = '&';
  }

  /**
   * For example, "&cText" comes back with "&c" replaced by the section-sign red code.
   */
  public static String c(String msg) {
      return ChatColor.translateAlternateColorCodes((char) numbers[0], msg);
    }
}
