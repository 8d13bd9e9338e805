// Stand-in for WorldGuard's ApplicableRegionSet: the regions at a location.
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

import java.util.Set;

public class ApplicableRegionSet {
    private final Set<ProtectedCuboidRegion> regions;

    public ApplicableRegionSet(Set<ProtectedCuboidRegion> regions) {
        this.regions = regions;
    }

    public Set<ProtectedCuboidRegion> getRegions() {
        return regions;
    }
}
