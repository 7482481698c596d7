// Stand-in for the Spigot API.
package org.bukkit.configuration.file;

import java.util.Map;

public record FileConfiguration(Map<String, Object> values) {

    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    /**
     * Gives 0 for anything but an Integer, while Bukkit converts any number and falls back to the
     * default config.
     */
    public int getInt(String path) {
        return values.get(path) instanceof Integer value ? value : 0;
    }

    public boolean isInt(String path) {
        return values.get(path) instanceof Integer;
    }
}
