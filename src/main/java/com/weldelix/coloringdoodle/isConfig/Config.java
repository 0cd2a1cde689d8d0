/*
 * Holds app-wide static settings for the feed address, layout values, ad switches and ad unit ids.
 * It also carries the selected mod's details from ModAdapter to ModActivity, so these values are
 * shared mutable state read and written across screens.
 */
package com.weldelix.coloringdoodle.isConfig;

public class Config {
    public static String
    URL_JSON="https://mods.example/is/modbus.json",

    GAMBAR_ATAS = "LOGO";

    public static Integer
    JUMLAH_KOLOM = 3,
    CORNER_RADIUS = 94;

    /**
     * Set by ModAdapter.gotoModAct just before ModActivity starts; stays null until a mod is first
     * tapped.
     */
    public static String URL_MOD;
    public static String URL_LIVERY;
    public static String JUDUL_MOD;
    /**
     * Holds either ".bussidvehicle" or ".bussidmod", chosen from the mod link's ending.
     */
    public static String EXTENSI;
    public static String IMAGE_URL;

    //AdMob Ads Info
    public static Boolean
        DIRECT_DOWNLOAD = false,
        ENABLE_ADS = true,
        DATA_ONLINE = false,
        GDPR_CHILD_DIRECTED = false;

    public static String
        SELECT_ADS = "ADMOB",
        BACKUP_ADS = "null";

    public static int INTERVAL = 2;

    public static String
        INTER = "YOUR_AD_UNIT_ID",
        NATIV = "YOUR_AD_UNIT_ID",
        BANNER = "YOUR_AD_UNIT_ID",
        OPENADS = "YOUR_AD_UNIT_ID";

    //Facebook AudienceNetwork id
    public static String
        FAN_INTER = "YOUR_PLACEMENT_ID",
        FAN_NATIVE = "YOUR_PLACEMENT_ID",
        FAN_BANNER = "YOUR_PLACEMENT_ID",
        FAN_NATIVE_BANNER = "YOUR_PLACEMENT_ID";

    public static int
            COUNTER = 0,
            COUNTERREWARD = 0;
}
