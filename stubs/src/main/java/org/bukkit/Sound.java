// Stand-in for Bukkit 1.8's Sound: the sounds in use.
package org.bukkit;

public enum Sound {
    GLASS
}
