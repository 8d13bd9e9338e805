// Stand-in for a Bukkit entity: a named command sender at a location.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Entity extends CommandSender {
    private final Location location;

    public Entity(String name, Location location) {
        super(name);
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
