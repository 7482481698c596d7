/*
 * Counts an integer down by one each second on the server's main thread through a repeating
 * scheduled task that cancels itself once the value drops below zero; callers start it, poll
 * getCurrentTime and may stop it early.
 */
package it.melvaria.minecraft;

import org.bukkit.plugin.java.JavaPlugin;

public class Countdown {
    private int task;
    private JavaPlugin plugin;
    private int startTime;
    private int  currentTime;
    private boolean isRunning;

    public Countdown(JavaPlugin plugin){
        this.plugin = plugin;
        isRunning = false;
    }

    public void start(int time){
        if(isRunning == false) {
            currentTime = time;
            // ticks once per second (20 server ticks)
            task = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
                // Set only when the task first runs, so isRunning stays false until then.
                isRunning = true;
                // Example: start(2) yields 1, 0, -1, then stops on the next tick, leaving -1.
                if (currentTime >= 0) {
                    currentTime -= 1;
                } else {
                    stop();
                }
            }, 0L, 20);
        }
    }
    public int getCurrentTime(){
        return currentTime;
    }
    public void stop(){
        isRunning = false;
        plugin.getServer().getScheduler().cancelTask(task);
    }
    public boolean isRunning(){
        return isRunning;
    }
}
