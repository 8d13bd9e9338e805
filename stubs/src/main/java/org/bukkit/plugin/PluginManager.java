// Stand-in for Bukkit's PluginManager: loads plugins from the plugin.yml files on the classpath,
// enables and disables them, and calls the @EventHandler methods of their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

    /** Loads each plugin.yml on the classpath: its main class, with its data folder plugins/<name>. */
    public void loadPlugins(File pluginsFolder) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (URL url : Collections.list(loader.getResources("plugin.yml"))) {
            Map<String, Object> description;
            try (InputStream in = url.openStream()) {
                description = new Yaml().load(in);
            }
            Class<?> main = Class.forName((String) description.get("main"), true, loader);
            JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
            plugin.init(description, pluginsFolder);
            plugins.put(plugin.getName(), plugin);
        }
    }

    public Collection<JavaPlugin> getPlugins() {
        return plugins.values();
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public boolean isPluginEnabled(String name) {
        JavaPlugin plugin = plugins.get(name);
        return plugin != null && plugin.isEnabled();
    }

    public void enablePlugin(JavaPlugin plugin) {
        if (!plugin.isEnabled()) {
            System.out.println("[" + plugin.getName() + "] Enabling " + plugin.getName());
            plugin.setEnabled(true);
            plugin.onEnable();
        }
    }

    /** Disables the plugin and unregisters its listeners. */
    public void disablePlugin(JavaPlugin plugin) {
        if (plugin.isEnabled()) {
            System.out.println("[" + plugin.getName() + "] Disabling " + plugin.getName());
            plugin.setEnabled(false);
            plugin.onDisable();
            // The plugin's scheduled tasks stay queued here; Bukkit's disablePlugin also cancels
            // them.
            listeners.values().removeAll(Collections.singleton(plugin));
        }
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // No enabled check here; Bukkit throws IllegalPluginAccessException when the plugin is
        // disabled.
        listeners.put(listener, plugin);
    }

    public List<Listener> getListeners(JavaPlugin plugin) {
        return listeners.keySet().stream().filter(listener -> listeners.get(listener) == plugin).collect(Collectors.toList());
    }

    /** Calls every registered @EventHandler method that takes the event's type. */
    public void callEvent(Object event) {
        for (Listener listener : new ArrayList<>(listeners.keySet())) {
            for (Method method : listener.getClass().getMethods()) {
                // Handlers run in registration order; EventPriority and ignoreCancelled are not
                // used, unlike Bukkit.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        // The failure reaches the caller; Bukkit logs a handler's exception and
                        // goes on to the next handler.
                        throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + listener, e);
                    }
                }
            }
        }
    }
}
