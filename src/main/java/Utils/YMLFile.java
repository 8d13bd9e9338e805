/*
 * Wraps one YAML file on disk with a lazily loaded Bukkit YamlConfiguration. The constructor fixes
 * the folder and file, and cfg is loaded either by createNew or by the first accessor that finds
 * it null. Subclasses supply setDefaults, which createNew runs only after it has just made the
 * file, so defaults never overwrite an existing file there. Setters write to cfg and save the
 * whole file at once. reload restarts the plugin rather than rereading this file.
 */
package Utils;

import Core.NBTC;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class YMLFile {
    /**
     * Filled at class load: constants[0] is 0, constants[1] is 1 and constants[2] is 2, and both
     * string slots hold the .yml extension.
     */
    private static int[] constants;
    private static String[] strings;
    private final File file;
    private YamlConfiguration cfg;
    /**
     * Public, and set by the two-argument constructor before the folder and file are derived from
     * it.
     */
    public String path;

    static {
        initConstants();
        initStrings();
    }

    /**
     * Called by createNew right after the file is created and cfg is loaded, so implementations
     * may call the setters, each of which saves.
     */
    public abstract void setDefaults();

    public void setObject(String section, Object value) {
        // cfg is null until loaded or after delete, so every accessor loads it from the file
        // first.
        if (isNull(this.cfg)) {
            this.cfg = YamlConfiguration.loadConfiguration(this.file);
        }
        this.cfg.set(section, value);
        // save writes the whole configuration, not just this key.
        this.save();
    }

    public void setValue(String section, int value) {
        if (isNull(this.cfg)) {
            this.cfg = YamlConfiguration.loadConfiguration(this.file);
        }
        this.cfg.set(section, value);
        try {
            this.cfg.save(this.file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setString(String section, String value) {
        if (isNull(this.cfg)) {
            this.cfg = YamlConfiguration.loadConfiguration(this.file);
        }
        this.cfg.set(section, value);
        try {
            this.cfg.save(this.file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getValue(String section) {
        if (isNull(this.cfg)) {
            this.cfg = YamlConfiguration.loadConfiguration(this.file);
        }
        // getInt returns 0 for a missing or non-numeric key, so an absent amplifier reads as 0.
        return this.cfg.getInt(section);
    }

    public String getString(String section) {
        if (isNull(this.cfg)) {
            this.cfg = YamlConfiguration.loadConfiguration(this.file);
        }
        // Returns null when the key is absent.
        return this.cfg.getString(section);
    }

    public Object getObject(String section) {
        if (isNull(this.cfg)) {
            this.cfg = YamlConfiguration.loadConfiguration(this.file);
        }
        return this.cfg.get(section);
    }

    public boolean exists() {
        return this.file.exists();
    }

    public void createNew() {
        // Runs only when the file is missing: it creates the empty file, loads it and writes the
        // defaults. If any step throws, the exception is dropped and the check below still loads
        // cfg.
        if (isZero(this.file.exists() ? 1 : 0)) {
            try {
                this.file.createNewFile();
                this.cfg = YamlConfiguration.loadConfiguration(this.file);
                this.setDefaults();
            } catch (Exception ex) {
            }
        }
        // Covers an existing file or a failed creation, so cfg is set when the call returns.
        if (isNull(this.cfg)) {
            this.cfg = YamlConfiguration.loadConfiguration(this.file);
        }
    }

    public void save() {
        try {
            this.cfg.save(this.file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables and re-enables the whole plugin through the plugin manager, blocking the calling
     * thread for one second in between. This object's cfg is not reread here.
     */
    public void reload() throws InterruptedException {
        Bukkit.getPluginManager().disablePlugin(NBTC.getInstance());
        Thread.sleep(1000);
        Bukkit.getPluginManager().enablePlugin(NBTC.getInstance());
    }

    public YMLFile(String name) {
        new File(this.path).mkdir();
        this.file = new File(this.path, name + strings[constants[1]]);
        if (isZero(this.file.exists() ? 1 : 0)) {
            try {
                this.file.createNewFile();
                this.cfg = YamlConfiguration.loadConfiguration(this.file);
                this.setDefaults();
            } catch (Exception ex) {
            }
        }
        this.cfg = YamlConfiguration.loadConfiguration(this.file);
    }

    public File getFile() {
        return this.file;
    }

    public void delete() {
        this.file.delete();
        // Clearing cfg makes a later accessor load again from the path instead of using the old
        // values.
        this.cfg = null;
    }

    public FileConfiguration getManager() {
        if (isNull(this.cfg)) {
            this.cfg = YamlConfiguration.loadConfiguration(this.file);
        }
        return this.cfg;
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = (0x48 ^ 0x1a) & ~(0xcc ^ 0x9e);
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = 0xac ^ 0xa4;
    }

    private static void initStrings() {
        strings = new String[constants[2]];
        strings[constants[0]] = ".yml";
        strings[constants[1]] = ".yml";
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays
                    .copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChar = key.toCharArray();
        int i = constants[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        for (int index = constants[0]; isLessThan(index, length); index++) {
            final char c = chars[index];
            sb.append((char)(c ^ keyChar[i % keyChar.length]));
            i++;
        }
        return sb.toString();
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    public YMLFile(String name, String Location) {
        this.path = Location;
        // mkdir makes only the last folder level, so the parent of Location must already exist.
        new File(this.path).mkdir();
        // The name gets the .yml extension; for example, settings becomes settings.yml inside
        // Location. No configuration is loaded here.
        this.file = new File(this.path, name + strings[constants[0]]);
    }
}
