/*
 * Teleports a player to a random surface spot for the wild command and keeps per-player cooldowns.
 * The constructor registers itself as executor and tab completer and starts a once-per-second task
 * that counts the cooldown map down. onCommand reads ranges, messages and cooldown length from the
 * plugin config, picks x and z with randomInt, and finds the surface with getHighestBlockLocation.
 * On success it stores the cooldown, which the task then drains. The map is shared by the command
 * and the sync task, both of which run on the main server thread.
 */
package it.melvaria.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WarpWildCommand implements CommandExecutor, TabCompleter {

    private JavaPlugin plugin;
    /**
     * Seconds left per player; an entry exists only while a cooldown is active, so containsKey is
     * the cooldown test.
     */
    private HashMap<Player, Integer> cooldowns;

    public WarpWildCommand(JavaPlugin plugin) {

        try {

            this.plugin = plugin;
            this.cooldowns = new HashMap<>();
            // getCommand returns null when wild is not declared in plugin.yml; the
            // NullPointerException handler below turns that into a log message.
            plugin.getCommand("wild").setExecutor(this);
            plugin.getCommand("wild").setTabCompleter(this);

            // Cooldown Scheduled Task
            plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
                // Runs every 20 ticks from tick 0, one second at the normal tick rate; only online
                // players are counted down, so an offline player's remaining time stays unchanged.
                for (Player p : plugin.getServer().getOnlinePlayers()) { // for each online player
                    if (cooldowns.containsKey(p)) { // the player is still in cooldown
                        // An entry at 1 is removed instead of reaching 0, so a cooldown of 3 is
                        // reported as 3, 2, 1 and then cleared.
                        if (cooldowns.get(p) <= 1) { // if the cd is expired
                            cooldowns.remove(p); // free the player from cd
                        } else { // if the cd is not expired yet
                            cooldowns.put(p, cooldowns.get(p) - 1); // remove 1 second
                        }
                    }
                }
            }, 0L, 20L);

        } catch (NullPointerException ex) {
            plugin.getLogger().severe("/wild command not declared in plugin.yml");

        }

    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {

        // Reload Command
        if (args.length > 0 && args[0].equals("reload") && (commandSender.hasPermission("melvaria.warpwild.reload"))) {
            // Runs only with the permission; without it, a reload argument falls through to an
            // ordinary teleport.
            plugin.reloadConfig();
            commandSender.sendMessage("Nolvex WildWarp reloaded config.");
            plugin.getLogger().info("Nolvex WildWarp reloaded config.");
            return true;
        }

        try {

            // Console Check
            if (!(commandSender instanceof Player)) {
                String msg = plugin.getConfig().getString("not-a-player-message");
                msg = ChatColor.translateAlternateColorCodes('&', msg);
                commandSender.sendMessage(msg);
                return true;
            }

            Player p = (Player) commandSender;
            World world = p.getWorld();

            // Ranges Integer Check
            if (!plugin.getConfig().isInt("block-range-min") || !plugin.getConfig().isInt("block-range-max")) {
                // Returning false makes Bukkit show the command's usage text from plugin.yml.
                plugin.getLogger().severe("The min and max range values must be integers. Visit the plugin's page to see the default config.");
                return false;
            }

            // Cooldown Message
            if (cooldowns.containsKey(p)) {
                String msg = plugin.getConfig().getString("cooldown-message").replace("%SECS%", "" + cooldowns.get(p));
                msg = ChatColor.translateAlternateColorCodes('&', msg);
                p.sendMessage(msg);
                return true;
            }

            // Ranges and RandomInt
            int minRange = plugin.getConfig().getInt("block-range-min");
            int maxRange = plugin.getConfig().getInt("block-range-max");
            // Both axes use the same bounds, so with min 100 and max 500 the target lies in the
            // square from 100 to 499 on x and z.
            int x = randomInt(minRange, maxRange);
            int z = randomInt(minRange, maxRange);

            // Cooldown Integer Check
            if (!plugin.getConfig().isInt("cooldown-seconds")) {
                plugin.getLogger().severe("The cooldown value must be integer. Visit the plugin's page to see the default config.");
                return false;
            }

            // Teleporting
            Optional<Location> bl = getHighestBlockLocation(world, x, z);
            if (bl.isPresent()) {
                String msg = plugin.getConfig().getString("wild-tp-message");
                msg = ChatColor.translateAlternateColorCodes('&', msg);
                // The returned location is already one above the surface block and this adds one
                // more, so the player lands two blocks above the first non-air block.
                p.teleport(bl.get().add(0, 1, 0));
                p.sendMessage(msg);
                int secondsCooldown = plugin.getConfig().getInt("cooldown-seconds");
                // The cooldown starts only after a successful teleport; a failed search leaves the
                // player free to retry at once.
                cooldowns.put(p, secondsCooldown);
            } else {
                String msg = plugin.getConfig().getString("wild-tp-error");
                msg = ChatColor.translateAlternateColorCodes('&', msg);
                p.sendMessage(msg);
            }

            return true;

        } catch (Exception e) { // probably a config error
            // Any exception thrown above ends here, and the method then returns false.
            plugin.getLogger().severe("Please check if your config is valid. Visit the plugin's page to see the default config.");
        }

        return false;

    }

    /**
     * Scans down from y 255 to y 1 and returns the spot one above the first block that is not AIR;
     * a column that is all air gives an empty result.
     */
    public Optional<Location> getHighestBlockLocation(World world, int x, int z) {
        for (int y = 255; y > 0; y--) {
            // get if current block is air
            Material type = new Location(world, x, y, z).getBlock().getType();
            if (type != Material.AIR) { // is not air?
                return Optional.of(new Location(world, x, y, z).add(0, 1, 0));
            }
        }
        return Optional.empty();
    }

    public int randomInt(int min, int max) {
        // Math.random is in [0, 1), so for max above min the result runs from min to max - 1; with
        // min 100, max 500 and a random 0.5 it gives 200 + 100 = 300.
        return (int) (Math.random() * (max - min)) + min;
    }

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();

        // Only the first argument is completed, and only for senders allowed to reload; an empty
        // argument matches, so typing nothing offers reload.
        if (args.length == 1) {
            if (commandSender.hasPermission("melvaria.warpwild.reload")) {
                if("reload".startsWith(args[0])) {
                    completions.add("reload");
                }
            }
        }

        return completions;
    }

}
