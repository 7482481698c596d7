// Stand-in for the Spigot API.
package org.bukkit;

import org.bukkit.block.Block;

public record World(int ground) {

    public Block getBlockAt(int x, int y, int z) {
        return new Block(y <= ground ? Material.STONE : Material.AIR);
    }
}
