// Stand-in for the Spigot API.
package org.bukkit;

import org.bukkit.block.Block;

public record Location(World world, double x, double y, double z) {

    /**
     * Unlike Bukkit, which changes this location and returns it, gives a new one.
     */
    public Location add(double x, double y, double z) {
        return new Location(world, this.x + x, this.y + y, this.z + z);
    }

    public Block getBlock() {
        return world.getBlockAt((int) x, (int) y, (int) z);
    }

    public World getWorld() {
        return world;
    }
}
