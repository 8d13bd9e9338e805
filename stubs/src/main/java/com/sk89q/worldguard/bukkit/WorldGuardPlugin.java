// Stand-in for the WorldGuard 6 plugin: enabled under the name WorldGuard, it holds the regions of each world.
package com.sk89q.worldguard.bukkit;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
    private final RegionContainer regionContainer = new RegionContainer();

    public static WorldGuardPlugin inst() {
        return (WorldGuardPlugin) Bukkit.getPluginManager().getPlugin("WorldGuard");
    }

    public RegionContainer getRegionContainer() {
        return regionContainer;
    }
}
