/*
 * Runs the axes command for one argument: reload rereads the settings file, and each of five names
 * adds the matching axe of a new Axes object to the sender's inventory with a confirmation. Any
 * other argument count or name returns false, so the server sends the usage. A console sender that
 * names an axe gets a refusal instead.
 */
package Commands;

import Axes.Axes;

import Core.NBTC;

import Utils.SettingsFile;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class AxesCommand implements CommandExecutor {

    public AxesCommand(NBTC plugin) {
        // Bukkit's getCommand gives null when plugin.yml declares no axes command, and this line
        // then throws a NullPointerException.
        plugin.getCommand("axes").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 1) {
            return false;
        }
        if (args[0].equalsIgnoreCase("reload")) {
            try {
                new SettingsFile().reload();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            NBTC.sendMsg(sender, "&aThe settings are reloaded.");
            return true;
        }
        Axes axes = new Axes();
        ItemStack axe;
        switch (args[0].toLowerCase()) {
            case "wither": axe = axes.WitherAxe; break;
            case "strength": axe = axes.StrengthAxe; break;
            case "blind": axe = axes.BlindAxe; break;
            case "weakness": axe = axes.WeaknessAxe; break;
            case "poison": axe = axes.PoisonAxe; break;
            default: return false;
        }
        // The name is checked before the sender, so a console sender with an unknown name still
        // gets the usage.
        if (!(sender instanceof Player)) {
            NBTC.sendMsg(sender, "&cOnly players can get an axe.");
            return true;
        }
        ((Player) sender).getInventory().addItem(axe);
        NBTC.sendMsg(sender, "&aYou got the " + axe.getItemMeta().getDisplayName() + "&a.");
        return true;
    }
}
