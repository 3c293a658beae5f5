/*
 * Holds platform Material style identifiers. The two light and dark defaults are left non-final so
 * that the class initializer can replace them with styles found in the application's own
 * resources. The static block runs once, on first use of the class, and calls
 * Resources.getIdentifier with the app package name for two name and type pairs. ThemeHelper reads
 * materialTheme and materialLightTheme, so any replacement changes both its theme choice and its
 * isMaterialTheme answer.
 */
package fr.pcsoft.wdjava.ui.theme;

import android.content.res.Resources;

import fr.pcsoft.wdjava.core.application.WDAppManager;

public class MaterialThemeIds {
    /**
     * Not final: the static block replaces it when the app defines a matching style.
     */
    public static int materialTheme = android.R.style.Theme_Material;
    public static final int materialDialog = android.R.style.Theme_Material_Dialog;
    public static final int materialNoActionBar = android.R.style.Theme_Material_NoActionBar;
    /**
     * Not final, for the same reason as materialTheme.
     */
    public static int materialLightTheme = android.R.style.Theme_Material_Light;
    public static final int materialLightDialog = android.R.style.Theme_Material_Light_Dialog;
    public static final int materialLightNoActionBar = android.R.style.Theme_Material_Light_NoActionBar;

    // XOR-decodes the characters with a five-value repeating key.
    private static String decrypt(char[] t) {
        int totalChars = t.length;
        for (int i = 0; totalChars > i; i++) {

            char c = t[i];
            int key;
            // Position i uses key i % 5. For example, position 5 uses key 113 again.
            switch (i % 5) {
                case 0:
                    key = 113;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 33;
                    break;
                default:
                    key = 85;
                    break;
            }
            t[i] = (char) (c ^ key);
        }
        return new String(t).intern();
    }

    /**
     * Only a one-character array is XORed here, with 85, the key decrypt uses at positions 4, 9
     * and so on.
     */
    private static char[] toXorChars(String t) {
        char[] chars = t.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 85);
        }
        return chars;
    }

    // Themes defined by the application override the default Material themes.
    static {

        // Runs during class initialization, so it reads WDAppManager's resources and context the
        // first time this class is used.
        Resources res = WDAppManager.getResources();
        String packageName = WDAppManager.getContext().getPackageName();
        int identifier = res.getIdentifier(
                decrypt(toXorChars("")), decrypt(toXorChars("")), packageName);
        // getIdentifier returns 0 when no resource matches, so only a found style replaces the
        // platform default.
        if (identifier > 0) {
            materialLightTheme = identifier;
        }
        int theme = res.getIdentifier(
                decrypt(toXorChars("")), decrypt(toXorChars("")), packageName);
        if (theme > 0) {
            materialTheme = theme;
        }
    }
}
