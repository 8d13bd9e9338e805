/*
 * Represents settings.yml in the plugin's data folder. The constructor points the YMLFile base at
 * that path and calls createNew, which writes the defaults from setDefaults only when the file is
 * missing. Keys come from a static string table indexed through a static constant table, and both
 * are filled at class load before any instance is built. getSetting reads a value back as text.
 */
package Utils;

import Core.NBTC;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SettingsFile extends YMLFile {

    private static int[] constants2;
    private static String[] strings2;

    static {
        initConstants2();
        initStrings2();
    }

    @Override
    public void setDefaults() {
        // constants2[0] is 0, so both flags default to false. The other indices resolve to 1
        // through 7, giving WitherAmplifier and StrengthAmplifier a default of 1 and the other
        // three amplifiers 0. Each call saves the file, so a new file is written seven times.
        super.setObject(strings2[constants2[1]], constants2[0] != 0);
        super.setObject(strings2[constants2[2]], constants2[0] != 0);
        super.setValue(strings2[constants2[3]], constants2[1]);
        super.setValue(strings2[constants2[4]], constants2[1]);
        super.setValue(strings2[constants2[5]], constants2[0]);
        super.setValue(strings2[constants2[6]], constants2[0]);
        super.setValue(strings2[constants2[7]], constants2[0]);

    }

    /**
     * Reads through the base class, which loads the file on first use if it is not yet loaded.
     */
    public String getSetting(String setting){
        return super.getString(setting);
    }
    private static void initConstants2() {
        // The entries evaluate to 0 through 8 in order. Entry 8 sizes the key table and the rest
        // index it.
        constants2 = new int[9];
        constants2[0] = (0xa4 ^ 0xb5) & ~(0x71 ^ 0x60);
        constants2[1] = " ".length();
        constants2[2] = "  ".length();
        constants2[3] = "   ".length();
        constants2[4] = 35 + 69 - 66 + 101 ^ 104 + 11 - 69 + 97;
        constants2[5] = 0x76 ^ 0x73;
        constants2[6] = 0x83 ^ 0xBA ^ (0x50 ^ 0x6F);
        constants2[7] = 0x50 ^ 0x57;
        constants2[8] = 0x96 ^ 0x9E;
    }
    private static void initStrings2() {
        strings2 = new String[constants2[8]];
        // Index 0 is the file name, not a setting key; indices 1 to 7 are the keys that
        // setDefaults writes.
        strings2[constants2[0]] = "settings";
        strings2[constants2[1]] = "SoulBound";
        strings2[constants2[2]] = "DropAxes";
        strings2[constants2[3]] = "WitherAmplifier";
        strings2[constants2[4]] = "StrengthAmplifier";
        strings2[constants2[5]] = "BlindnessAmplifier";
        strings2[constants2[6]] = "WeaknessAmplifier";
        strings2[constants2[7]] = "PoisonAmplifier";
    }

    private static String decryptXor2(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChar = key.toCharArray();
        int i = constants2[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        for (int index = constants2[0]; isLessThan2(index, length); index++) {
            final int c = chars[index];
            sb.append((char)(c ^ keyChar[i % keyChar.length]));
            i++;
        }
        return sb.toString();
    }
    private static String decryptSymmetric(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants2[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static boolean isLessThan2(int n, int n2) {
        return n < n2;
    }

    public SettingsFile() {
        // Resolves to settings.yml inside the plugin's data folder, so NBTC's instance must
        // already exist when this runs.
        super(strings2[constants2[0]], NBTC.getInstance().getDataFolder().getPath());
        // The two-argument base constructor does not load the file. createNew is what either
        // creates the file with defaults or loads an existing one.
        this.createNew();
    }
}
