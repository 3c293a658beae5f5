/*
 * Exposes the four platform Holo style identifiers as constants.
 */
package fr.pcsoft.wdjava.ui.theme;

public class HoloThemeIds {
    public static final int holo = android.R.style.Theme_Holo;
    public static final int holoDialog = android.R.style.Theme_Holo_Dialog;
    public static final int holoLight = android.R.style.Theme_Holo_Light;
    public static final int holoLightDialog = android.R.style.Theme_Holo_Light_Dialog;
}
