// Stand-in for WorldGuard's ProtectedCuboidRegion: a box between two corners, both included.
package com.sk89q.worldguard.protection.regions;

import org.bukkit.Location;

public class ProtectedCuboidRegion {
    private final String id;
    private final Location min;
    private final Location max;

    public ProtectedCuboidRegion(String id, Location min, Location max) {
        this.id = id;
        this.min = min;
        this.max = max;
    }

    public boolean contains(Location location) {
        // Unlike WorldGuard, which counts the whole max block, max + 0.5 is outside here.
        return min.getX() <= location.getX() && location.getX() <= max.getX()
                && min.getY() <= location.getY() && location.getY() <= max.getY()
                && min.getZ() <= location.getZ() && location.getZ() <= max.getZ();
    }
}
