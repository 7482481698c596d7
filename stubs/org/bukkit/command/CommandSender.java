// Stand-in for the Spigot API.
package org.bukkit.command;

public class CommandSender {
    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    /**
     * Ignores the name, unlike Bukkit: the console passes every check and players none.
     */
    public boolean hasPermission(String permission) {
        return getClass() == CommandSender.class;
    }

    public String getName() {
        return name;
    }
}
