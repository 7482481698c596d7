// Stand-in for the Spigot API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private Location location;

    public Player(String name, Location location) {
        super(name);
        this.location = location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Returns nothing and prints the move, where Bukkit returns whether the teleport succeeded.
     */
    public void teleport(Location location) {
        this.location = location;
        System.out.println(getName() + " teleported to " + location);
    }
}
