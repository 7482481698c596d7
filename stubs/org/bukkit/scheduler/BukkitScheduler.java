// Stand-in for the Spigot API.
package org.bukkit.scheduler;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Map<Integer, Task> tasks = new TreeMap<>();
    private int lastId;
    private long tick;

    private record Task(Runnable runnable, long start, long period) {
    }

    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.put(++lastId, new Task(task, tick + delay, period));
        return lastId;
    }

    public void cancelTask(int id) {
        tasks.remove(id);
    }

    /**
     * Not in Bukkit: one call is one tick, running due tasks in id order.
     */
    public void tick() {
        for (int id : List.copyOf(tasks.keySet())) {
            Task task = tasks.get(id);
            if (task != null && tick >= task.start() && (tick - task.start()) % task.period() == 0) {
                task.runnable().run();
            }
        }
        tick++;
    }
}
