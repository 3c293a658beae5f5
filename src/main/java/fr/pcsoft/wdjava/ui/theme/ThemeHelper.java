/*
 * Chooses an Android theme for a window's activity, and answers whether a theme id is Material and
 * whether a template name fits a window. The static initializer builds the template and resource
 * names once through toXorChars and decrypt. The template names are compared case-insensitively
 * with window template names, and the resource names feed getIdentifier lookups on the Holo path.
 * Android applies setTheme only to views inflated afterwards, so the caller's ordering decides
 * whether the chosen theme takes effect.
 */
package fr.pcsoft.wdjava.ui.theme;

import android.app.Activity;

import fr.pcsoft.wdjava.core.application.WDProjet;
import fr.pcsoft.wdjava.core.charset.WDDirectories;
import fr.pcsoft.wdjava.core.charset.TextUtils;
import fr.pcsoft.wdjava.core.annotation.AndroidVersion;
import fr.pcsoft.wdjava.ui.champs.fenetre.WDFenetre;
import fr.pcsoft.wdjava.ui.champs.fenetre.WindowDescriptor;

public class ThemeHelper {
    /**
     * Set once by the static block. gabaritPrefix is read in isGabaritCompatible, gabaritNameMain
     * in applyTheme, and the dialog and alternate names in isSpecialGabarit.
     */
    public static final String gabaritPrefix;
    public static final String gabaritNameDialog;
    public static final String gabaritNameMain;
    public static final String gabaritNameAlt;

    /**
     * Index 0 is the resource type, and indexes 2 and 1 are the light and dark style names that
     * applyTheme looks up.
     */
    private static final String[] resourceNames = new String[3];

    static {

        gabaritPrefix = decrypt(toXorChars(""));
        gabaritNameDialog = decrypt(toXorChars(""));
        gabaritNameMain = decrypt(toXorChars(""));
        gabaritNameAlt = decrypt(toXorChars(""));
        resourceNames[0] = decrypt(toXorChars(""));
        resourceNames[1] = decrypt(toXorChars(""));
        resourceNames[2] = decrypt(toXorChars(""));
    }

    // Picks a Material or Holo theme matching the window's darkness, size and action bar.
    public static final void applyTheme(Activity activity, WDFenetre fenetre) {
        // Below Honeycomb nothing is set, so the activity keeps its existing theme.
        if (WDDirectories.isApiLevelAtLeast(AndroidVersion.HONEYCOMB)) {
            String nomGabarit = fenetre.getNomGabarit();
            // An empty template name, or the one equal to gabaritNameMain in any letter case,
            // skips theming.
            if (!TextUtils.isEmpty(nomGabarit) && !nomGabarit.equalsIgnoreCase(gabaritNameMain)) {
                // Material needs both API level 21 or higher and the project's Material Design
                // setting; otherwise Holo styles are used.
                boolean material = WDDirectories.isApiLevelAtLeast(AndroidVersion.LOLLIPOP)
                        && WDProjet.getInstance().isActiveThemeMaterialDesign();
                int themeId;
                if (!fenetre.isThemeDark()) {
                    if (fenetre.isMaximisee()) {
                        // With the extended action bar, themeId is set to 0, so the fallback below
                        // picks the regular light theme.
                        if (!fenetre.isAvecActionBarExt()) {
                            if (material) {
                                themeId = android.R.style.Theme_Material_Light_NoActionBar;
                            } else {
                                // getIdentifier gives 0 when the app package has no such style,
                                // which also sends control to the fallback.
                                themeId = activity.getResources().getIdentifier(resourceNames[2], resourceNames[0], activity.getPackageName());
                            }
                        } else {
                            themeId = 0;
                        }
                        // The fallback uses the possibly app-overridden Material light theme, or
                        // plain Holo Light.
                        if (themeId == 0) {
                            if (material) {
                                themeId = MaterialThemeIds.materialLightTheme;
                            } else {
                                themeId = android.R.style.Theme_Holo_Light;
                            }
                        }
                    } else if (material) {
                        themeId = android.R.style.Theme_Material_Light_Dialog;
                    } else {
                        themeId = android.R.style.Theme_Holo_Light_Dialog;
                    }
                } else if (fenetre.isMaximisee()) {
                    if (!fenetre.isAvecActionBarExt()) {
                        if (material) {
                            themeId = android.R.style.Theme_Material_NoActionBar;
                        } else {
                            themeId = activity.getResources().getIdentifier(resourceNames[1], resourceNames[0], activity.getPackageName());
                        }
                    } else {
                        themeId = 0;
                    }
                    if (themeId == 0) {
                        if (material) {
                            themeId = MaterialThemeIds.materialTheme;
                        } else {
                            themeId = android.R.style.Theme_Holo;
                        }
                    }
                } else if (material) {
                    themeId = android.R.style.Theme_Material_Dialog;
                } else {
                    themeId = android.R.style.Theme_Holo_Dialog;
                }
                // Only a positive id is applied. It is also recorded on the window through
                // setIdThemeActivity.
                if (themeId > 0) {
                    activity.setTheme(themeId);
                    fenetre.setIdThemeActivity(themeId);
                }
            }
        }
    }

    /**
     * Below API level 21 the result is false. Otherwise it is true only for the six Material ids
     * that applyTheme can pick, including the current values of the two overridable fields.
     */
    public static final boolean isMaterialTheme(int themeId) {
        if (!WDDirectories.isApiLevelAtLeast(AndroidVersion.LOLLIPOP)) {
            return false;
        }
        return themeId == MaterialThemeIds.materialLightTheme || themeId == android.R.style.Theme_Material_Light_Dialog || themeId == android.R.style.Theme_Material_Light_NoActionBar || themeId == MaterialThemeIds.materialTheme || themeId == android.R.style.Theme_Material_Dialog || themeId == android.R.style.Theme_Material_NoActionBar;
    }

    /**
     * Matches the window's template name, in any letter case, against the dialog or alternate
     * name. A null name throws when equalsIgnoreCase is called on it.
     */
    private static final boolean isSpecialGabarit(WindowDescriptor windowDescriptor) {
        String s = windowDescriptor.getNomGabarit();
        return s.equalsIgnoreCase(gabaritNameDialog) || s.equalsIgnoreCase(gabaritNameAlt);
    }

    /**
     * The prefix test is case-sensitive, unlike the name checks. A prefixed s passes at once,
     * unless the window uses one of the two special templates; then the project must also be
     * compatible with Honeycomb's version number.
     */
    public static final boolean isGabaritCompatible(String s, WindowDescriptor windowDescriptor) {
        if (s.startsWith(gabaritPrefix)) {
            if (isSpecialGabarit(windowDescriptor)) {
                return WDProjet.getInstance().isVersionCompatible(AndroidVersion.HONEYCOMB.getNumero());
            }
            return true;
        }
        return false;
    }

    // XOR-decodes the characters with a five-value repeating key.
    private static String decrypt(char[] t) {
        int totalChars = t.length;
        for (int i = 0; totalChars > i; i++) {

            char c = t[i];
            int key;
            // Position i uses key i % 5. For example, position 3 gives key 62.
            switch (i % 5) {
                case 0:
                    key = 97;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 62;
                    break;
                default:
                    key = 86;
                    break;
            }
            t[i] = (char) (c ^ key);
        }
        // Interning makes equal results share one pooled String.
        return new String(t).intern();
    }

    /**
     * Only a one-character array is XORed here, with 86, the key decrypt uses at positions 4, 9
     * and so on.
     */
    private static char[] toXorChars(String t) {
        char[] chars = t.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 86);
        }
        return chars;
    }
}
