// Stand-in for the Bukkit 1.8 server: starts in a folder, loads and enables the plugins, dispatches typed commands.
package org.bukkit;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static PluginManager pluginManager;
    private static BukkitScheduler scheduler;
    private static CommandSender console;

    private Bukkit() {
    }

    /** Starts a new server in the given folder: loads every plugin.yml on the classpath and enables each plugin after its soft dependencies. */
    public static void start(File folder) throws Exception {
        pluginManager = new PluginManager();
        scheduler = new BukkitScheduler();
        console = new CommandSender("CONSOLE");
        File plugins = new File(folder, "plugins");
        plugins.mkdirs();
        pluginManager.loadPlugins(plugins);
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            for (String name : plugin.getSoftDepend()) {
                JavaPlugin dependency = pluginManager.getPlugin(name);
                if (dependency != null) {
                    pluginManager.enablePlugin(dependency);
                }
            }
            pluginManager.enablePlugin(plugin);
        }
    }

    /** Runs a typed command line (without its slash); sends the command's usage when its executor returns false. */
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            Command command = plugin.getCommand(words[0]);
            if (plugin.isEnabled() && command != null) {
                if (!command.getExecutor().onCommand(sender, command, words[0], args)) {
                    sender.sendMessage(command.getUsage().replace("<command>", words[0]));
                }
                return true;
            }
        }
        return false;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static CommandSender getConsoleSender() {
        return console;
    }
}
