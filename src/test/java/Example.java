/*
 * Drives the plugin from a main method and prints each outcome, so its behaviour can be watched
 * without a test runner. Bukkit.start must come first, since the command and event calls use the
 * server it builds; the settings file that start writes is then edited and reread before the
 * deaths.
 */
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;

/** Runs NBTC on the stand-in server: two players get an axe, hit each other, drop it, die and respawn. */
public class Example {

    public static void main(String[] args) throws Exception {
        // Created fresh for each run and never deleted; the start writes the default settings
        // there.
        File folder = Files.createTempDirectory("nbtc-server").toFile();
        System.out.println("Server folder: " + folder);
        Bukkit.start(folder);
        PluginManager server = Bukkit.getPluginManager();

        World world = new World("world");
        Player alice = new Player("Alice", new Location(world, 0, 64, 0));
        Player bob = new Player("Bob", new Location(world, 2, 64, 0));
        List<Player> players = Arrays.asList(alice, bob);
        // Each inventory is empty, so each axe goes to slot 0, the held slot.
        Bukkit.dispatchCommand(alice, "axes wither");
        Bukkit.dispatchCommand(bob, "axes strength");

        server.callEvent(new EntityDamageByEntityEvent(alice, bob));
        server.callEvent(new EntityDamageByEntityEvent(bob, alice));
        for (Player player : players) {
            System.out.println(player.getName() + "'s effects: " + player.getActivePotionEffects()
                    + ", sounds heard: " + player.getHeardSounds());
            PlayerDropItemEvent drop = new PlayerDropItemEvent(player, new Item(player.getItemInHand()));
            server.callEvent(drop);
            // With DropAxes at its default false, both drops are expected to be cancelled.
            System.out.println(player.getName() + " drops " + player.getItemInHand() + ": cancelled " + drop.isCancelled());
        }

        File settings = new File(folder, "plugins/NBTC/settings.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(settings);
        config.set("SoulBound", true);
        config.save(settings);
        System.out.println("SoulBound: true written to " + settings);
        // The reload makes the plugin read SoulBound true before the deaths.
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "axes reload");

        for (Player player : players) {
            // The drops are built from the held axe before the clear, so the emptied slot 0 can
            // take the axe back.
            PlayerDeathEvent death = new PlayerDeathEvent(player, new ArrayList<>(Arrays.asList(player.getItemInHand())));
            player.getInventory().clear();
            server.callEvent(death);
            System.out.println(player.getName() + " dies and drops " + death.getDrops());
            server.callEvent(new PlayerRespawnEvent(player));
        }
        // Twenty ticks is the delay the tests show before a kept axe comes back.
        for (int tick = 0; tick < 20; tick++) {
            Bukkit.getScheduler().tick();
        }
        for (Player player : players) {
            System.out.println("20 ticks after respawning, " + player.getName() + " holds " + player.getItemInHand());
        }
    }
}
