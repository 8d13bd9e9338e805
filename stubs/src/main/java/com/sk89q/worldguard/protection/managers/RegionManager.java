// Stand-in for WorldGuard's RegionManager: the regions of one world.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Location;

public class RegionManager {
    private final List<ProtectedCuboidRegion> regions = new ArrayList<>();

    public void addRegion(ProtectedCuboidRegion region) {
        regions.add(region);
    }

    /** The regions that contain the location. */
    public ApplicableRegionSet getApplicableRegions(Location location) {
        return new ApplicableRegionSet(regions.stream().filter(region -> region.contains(location)).collect(Collectors.toSet()));
    }
}
