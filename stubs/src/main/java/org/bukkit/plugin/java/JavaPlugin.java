// Stand-in for Bukkit's JavaPlugin: its name, data folder and commands come from its plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;

public class JavaPlugin {
    private String name;
    private File dataFolder;
    private List<String> softDepend;
    private final Map<String, Command> commands = new HashMap<>();
    private boolean enabled;

    /** Called by the server when it loads the plugin from the description in its plugin.yml. */
    @SuppressWarnings("unchecked")
    public void init(Map<String, Object> description, File pluginsFolder) {
        this.name = (String) description.get("name");
        this.dataFolder = new File(pluginsFolder, name);
        this.softDepend = (List<String>) description.getOrDefault("softdepend", Collections.emptyList());
        Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.getOrDefault("commands", Collections.emptyMap());
        declared.forEach((command, properties) -> commands.put(command, new Command(properties.get("usage"))));
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        for (JavaPlugin plugin : Bukkit.getPluginManager().getPlugins()) {
            if (clazz.isInstance(plugin)) {
                return clazz.cast(plugin);
            }
        }
        throw new IllegalArgumentException(clazz + " is not loaded");
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public List<String> getSoftDepend() {
        return softDepend;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        // Only sets the flag; Bukkit's setEnabled also calls onEnable or onDisable, which this
        // stub's PluginManager calls itself.
        this.enabled = enabled;
    }
}
