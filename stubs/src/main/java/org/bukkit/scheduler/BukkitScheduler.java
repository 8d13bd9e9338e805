// Stand-in for Bukkit's scheduler: runs each delayed task once that many ticks have passed.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private long currentTick;
    private int lastTaskId;

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.put(task, currentTick + delay);
        return ++lastTaskId;
    }

    /** Lets one tick pass and runs the tasks that are due. */
    public void tick() {
        currentTick++;
        List<Runnable> due = new ArrayList<>();
        tasks.entrySet().removeIf(task -> task.getValue() <= currentTick && due.add(task.getKey()));
        due.forEach(Runnable::run);
    }
}
