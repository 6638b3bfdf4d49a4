/* Stand-in for the Bukkit API: runs each task once its ticks have passed. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private record Task(long due, Runnable run) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long now;
    private int ids;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(now + delay, task));
        return ++ids;
    }

    /**
     * Time moves only when tick is called, whereas Bukkit's server ticks on its own.
     */
    public void tick() {
        now++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due() <= now) {
                tasks.remove(task);
                task.run().run();
            }
        }
    }
}
