/*
 * Tests the plugin end to end on the stub server. Before each test a new server starts in a fresh
 * temporary folder and loads the plugin; the tests then send commands and events and check
 * messages, inventories, potion effects, heard sounds, drops and the settings file. Settings are
 * changed by rewriting that file, and some changes are expected to count only after axes reload or
 * a new start.
 */
package Core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Axes.Axes;

import Commands.AxesCommand;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NBTCTest {
    /**
     * What dispatchCommand sends when the executor returns false, with <command> replaced by axes.
     */
    private static final String USAGE = "/axes <wither|strength|blind|weakness|poison|reload>";

    @TempDir
    File folder;

    private final World world = new World("world");
    /**
     * Alice stands at x 0 and Bob at x 2, so the spawn region of the region test, x 1 to 3, holds
     * Bob but not Alice.
     */
    private final Player alice = new Player("Alice", new Location(world, 0, 64, 0));
    private final Player bob = new Player("Bob", new Location(world, 2, 64, 0));
    private final Axes axes = new Axes();
    /**
     * A diamond axe without the plugin's meta: hits and drops treat it as an ordinary item, yet
     * with SoulBound on it is kept through death like the plugin's axes.
     */
    private final ItemStack plainAxe = new ItemStack(Material.DIAMOND_AXE, 1, (short) 0);

    @BeforeEach
    void startServer() throws Exception {
        // Replaces the plugin manager, scheduler and console, so the listeners, tasks and messages
        // of an earlier test are gone.
        Bukkit.start(folder);
    }

    @Test
    void startRegistersListenersBindsAxesAndWritesDefaultSettings() throws Exception {
        NBTC plugin = NBTC.getInstance();
        assertTrue(plugin.isEnabled());
        assertEquals(3, Bukkit.getPluginManager().getListeners(plugin).size());
        assertTrue(plugin.getCommand("axes").getExecutor() instanceof AxesCommand);
        assertEquals("SoulBound: false\nDropAxes: false\nWitherAmplifier: 1\nStrengthAmplifier: 1\n"
                + "BlindnessAmplifier: 0\nWeaknessAmplifier: 0\nPoisonAmplifier: 0\n",
                new String(Files.readAllBytes(settingsFile().toPath()), StandardCharsets.UTF_8));
    }

    @Test
    void axesGivesThePlayerTheNamedAxeAndElseTheUsage() {
        assertTrue(Bukkit.dispatchCommand(alice, "axes wither"));
        // The inventory is empty, so the axe lands in slot 0, the one getItemInHand reads.
        assertEquals(axes.WitherAxe, alice.getItemInHand());

        Bukkit.dispatchCommand(bob, "axes sword");
        assertEquals(USAGE, lastMessage(bob));
        Bukkit.dispatchCommand(bob, "axes");
        assertEquals(USAGE, lastMessage(bob));
        // Poison is a valid name, so the console gets the refusal rather than the usage.
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "axes poison");
        assertEquals("\u00A7cOnly players can get an axe.", lastMessage(Bukkit.getConsoleSender()));
        assertEquals(Material.AIR, bob.getItemInHand().getType());
    }

    @Test
    void editedSettingsTakeEffectOnlyAfterReload() throws Exception {
        editSetting("SoulBound", true);
        // The file already says SoulBound true, yet the axe still drops because the plugin has not
        // reread it.
        assertTrue(die(alice, axes.PoisonAxe).contains(axes.PoisonAxe));

        Bukkit.dispatchCommand(alice, "axes reload");
        assertEquals("\u00A7aThe settings are reloaded.", lastMessage(alice));
        assertFalse(die(alice, axes.PoisonAxe).contains(axes.PoisonAxe));
    }

    @Test
    void axeHitPutsItsEffectWithTheAmplifierOfTheSettings() throws Exception {
        Bukkit.dispatchCommand(bob, "axes strength");
        hit(bob, alice);
        // With the default StrengthAmplifier 1, the strength effect lands on Bob, the hitter, for
        // 100 ticks, and Alice gets none.
        assertEquals("[INCREASE_DAMAGE:100t-x1]", bob.getActivePotionEffects().toString());
        assertTrue(alice.getActivePotionEffects().isEmpty());
        assertEquals(Arrays.asList(Sound.GLASS), alice.getHeardSounds());
        assertEquals(Arrays.asList(Sound.GLASS), bob.getHeardSounds());

        editSetting("WitherAmplifier", 2);
        Bukkit.dispatchCommand(alice, "axes wither");
        hit(alice, bob);
        // Bob keeps his strength effect and gains wither for 125 ticks at amplifier 2, the value
        // just written to the file.
        assertEquals("[WITHER:125t-x2, INCREASE_DAMAGE:100t-x1]", bob.getActivePotionEffects().toString());
    }

    @Test
    void hitDoesNothingWithOtherItemNonPlayerInRegionOrWithoutWorldGuard() {
        alice.getInventory().addItem(plainAxe);
        hit(alice, bob);
        // A Zombie is a plain Entity, not a Player, so its hit gives no effect either.
        hit(new Entity("Zombie", bob.getLocation()), bob);
        assertTrue(bob.getActivePotionEffects().isEmpty());

        // plainAxe sits in slot 0; clearing lets the wither axe take that slot and be held.
        alice.getInventory().clear();
        Bukkit.dispatchCommand(alice, "axes wither");
        WorldGuardPlugin.inst().getRegionContainer().get(world).addRegion(
                new ProtectedCuboidRegion("spawn", new Location(world, 1, 0, -1), new Location(world, 3, 255, 1)));
        // Bob at (2, 64, 0) lies inside spawn, which spans x 1 to 3, y 0 to 255 and z -1 to 1.
        hit(alice, bob);
        assertTrue(bob.getActivePotionEffects().isEmpty());

        Bukkit.getPluginManager().disablePlugin(WorldGuardPlugin.inst());
        Player carol = new Player("Carol", new Location(world, 9, 64, 9));
        hit(alice, carol);
        assertEquals("\u00A7cWorldGuard is not enabled: the axes have no effect.", lastMessage(Bukkit.getConsoleSender()));
        assertTrue(carol.getActivePotionEffects().isEmpty());
        assertTrue(alice.getHeardSounds().isEmpty());
    }

    @Test
    void droppingAnAxeIsCancelledOnlyWhileDropAxesIsFalse() throws Exception {
        Bukkit.dispatchCommand(alice, "axes blind");
        assertTrue(drop(alice, alice.getItemInHand()).isCancelled());
        assertEquals("\u00A7cYou can't drop this axe!", lastMessage(alice));
        assertFalse(drop(alice, plainAxe).isCancelled());
        ItemStack wornAxe = new ItemStack(Material.DIAMOND_AXE, 1, (short) 12);
        wornAxe.setItemMeta(axes.BlindAxe.getItemMeta());
        // A worn copy, damage 12, carrying the blind axe's meta is expected to be held back too.
        assertTrue(drop(alice, wornAxe).isCancelled());

        editSetting("DropAxes", true);
        // A new start makes the plugin read DropAxes true from the file.
        Bukkit.start(folder);
        assertFalse(drop(alice, axes.BlindAxe).isCancelled());
    }

    @Test
    void soulBoundKeepsDiamondAxesThroughDeathOnlyWhileOn() throws Exception {
        ItemStack dirt = new ItemStack(Material.DIRT, 1, (short) 0);
        assertEquals(Arrays.asList(axes.WitherAxe, dirt), die(alice, axes.WitherAxe, dirt));

        editSetting("SoulBound", true);
        Bukkit.start(folder);
        assertEquals(Arrays.asList(dirt), die(alice, axes.WitherAxe, dirt));
        Bukkit.getPluginManager().callEvent(new PlayerRespawnEvent(alice));
        // Nineteen ticks after the respawn the hand is still empty; the twentieth tick returns the
        // axe.
        ticks(19);
        assertEquals(Material.AIR, alice.getItemInHand().getType());
        ticks(1);
        assertEquals(axes.WitherAxe, alice.getItemInHand());

        // A plain diamond axe is taken out of the drops as well.
        assertFalse(die(alice, plainAxe).contains(plainAxe));
        alice.getInventory().clear();
        // A join, like a respawn, returns a kept axe after 20 ticks; the clear above removed the
        // wither axe from slot 0, so plainAxe lands there.
        Bukkit.getPluginManager().callEvent(new PlayerJoinEvent(alice));
        ticks(20);
        assertEquals(plainAxe, alice.getItemInHand());
    }

    private File settingsFile() {
        return new File(folder, "plugins/NBTC/settings.yml");
    }

    /**
     * Loads the file, changes one key and saves it; the running plugin is not told of the change.
     */
    private void editSetting(String key, Object value) throws Exception {
        YamlConfiguration settings = YamlConfiguration.loadConfiguration(settingsFile());
        settings.set(key, value);
        settings.save(settingsFile());
    }

    private static String lastMessage(CommandSender sender) {
        // Throws IndexOutOfBoundsException when the sender has had no messages.
        return sender.getMessages().get(sender.getMessages().size() - 1);
    }

    private static void hit(Entity damager, Entity victim) {
        Bukkit.getPluginManager().callEvent(new EntityDamageByEntityEvent(damager, victim));
    }

    private static PlayerDropItemEvent drop(Player player, ItemStack item) {
        PlayerDropItemEvent event = new PlayerDropItemEvent(player, new Item(item));
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    private static List<ItemStack> die(Player player, ItemStack... inventory) {
        // Copied into an ArrayList so listeners can remove kept items; a bare Arrays.asList list
        // would throw UnsupportedOperationException on remove.
        PlayerDeathEvent event = new PlayerDeathEvent(player, new ArrayList<>(Arrays.asList(inventory)));
        Bukkit.getPluginManager().callEvent(event);
        return event.getDrops();
    }

    private static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            Bukkit.getScheduler().tick();
        }
    }
}
