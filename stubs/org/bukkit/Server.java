// Stand-in for the Spigot server: one world, one player, one plugin and a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = new CommandSender("CONSOLE");
    private final Player steve;
    private JavaPlugin plugin;

    public Server(World world) {
        steve = new Player("Steve", new Location(world, 0, 100, 0));
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public List<Player> getOnlinePlayers() {
        return List.of(steve);
    }

    public void enable(File pluginsFolder) throws Exception {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")), description);
        plugin.onEnable();
    }

    /**
     * Not in Bukkit: a trailing tab prints the completions to the sender instead of running the
     * command.
     */
    public boolean type(String line) {
        CommandSender sender = line.startsWith("/") ? steve : console;
        boolean tab = line.endsWith("\t");
        String[] words = line.substring(sender == steve ? 1 : 0, line.length() - (tab ? 1 : 0)).split(" ", -1);
        Command command = plugin.getCommand(words[0]);
        if (command == null) {
            return false;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (tab) {
            sender.sendMessage(command.tabComplete(sender, words[0], args).toString());
            return true;
        }
        return command.execute(sender, words[0], args);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new World(64));
        server.enable(new File("plugins"));
        long start = System.nanoTime();
        long ticks = 0;
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            // Runs one scheduler tick per 50 ms elapsed before handling each line, so ticks only
            // advance when input arrives.
            for (; ticks < (System.nanoTime() - start) / 50_000_000; ticks++) {
                server.scheduler.tick();
            }
            server.type(line);
        }
        server.plugin.onDisable();
    }
}
