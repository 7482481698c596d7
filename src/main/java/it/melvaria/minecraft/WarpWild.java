/*
 * Plugin entry point: on enable it writes the default config if none exists, then builds the
 * handler that registers the wild command.
 */
package it.melvaria.minecraft;

import org.bukkit.plugin.java.JavaPlugin;

public class WarpWild extends JavaPlugin {

    @Override
    public void onDisable() {
        this.getLogger().info("Disabling WarpWild - by Nolvex (on Spigot)");
    }

    @Override
    public void onEnable() {
        this.saveDefaultConfig();
        this.getLogger().info("Enabling WarpWild - by Nolvex (on Spigot)");
        new WarpWildCommand(this);

    }

}
