/*
 * Builds the per-flavour settings object from the current app value. readApp resolves the flavour
 * during class initialisation, and create maps each flavour to its ad id, platform id, skin flag
 * and privacy link. getInstance caches the result but rebuilds it whenever app has been
 * reassigned, so assigning app before the next getInstance call switches what every getter
 * returns.
 */
package com.pritania.config;

/**
 * Per-flavour app config. The flavour is read once from the System property "pritania.app" (an
 * APP name), default SpendMoneyBecomeRichestMan.
 */
public class ConfigManager {

    public static final String KEY_APP = "pritania.app";

    /**
     * Public and mutable; getInstance compares it with the cached instance's flavour on every
     * call.
     */
    public static APP app = readApp();

    private static ConfigManager instance;

    private final APP mApp;
    private final boolean IS_SKIN;
    private final String AD_ID;
    private final String PLATFORM_ID;
    private final String PRIVACY_POLICY_URL;

    private ConfigManager(APP app, boolean isSkin, String adId, String platformId, String privacyPolicyUrl) {
        this.mApp = app;
        this.IS_SKIN = isSkin;
        this.AD_ID = adId;
        this.PLATFORM_ID = platformId;
        this.PRIVACY_POLICY_URL = privacyPolicyUrl;
    }

    private static APP readApp() {
        // An unset property yields the default constant's own name, so valueOf succeeds and
        // returns that constant.
        String name = System.getProperty(KEY_APP, APP.SpendMoneyBecomeRichestMan.name());
        try {
            // Surrounding spaces are trimmed, but letter case must match exactly; any other text
            // makes valueOf throw IllegalArgumentException, which is caught below.
            return APP.valueOf(name.trim());
        } catch (Exception e) {
            return APP.SpendMoneyBecomeRichestMan;
        }
    }

    public static synchronized ConfigManager getInstance() {
        // Synchronized so two threads can't build separate instances at once; the mApp check makes
        // the cache follow any reassignment of app.
        if (instance == null || instance.mApp != app) {
            instance = create(app);
        }
        return instance;
    }

    private static ConfigManager create(APP app) {
        String privacy = "http://www.static-host.example/static/html/privacy_policy.html";
        // All flavours share the same privacy link; each gets its own ad and platform ids, and
        // only one case sets the skin flag.
        switch (app) {
            case IdolStar:
                return new ConfigManager(app, false, "1", "1", privacy);
            case FanFanStarClub:
                return new ConfigManager(app, false, "2", "2", privacy);
            case DailyDismantleExpress:
                return new ConfigManager(app, false, "3", "3", privacy);
            case SpendMoneyBecomeRichestMan93:
                return new ConfigManager(app, false, "5", "5", privacy);
            case DailyGetSkin234:
                return new ConfigManager(app, true, "6", "6", privacy);
            case SpendMoneyBecomeRichestMan269:
                return new ConfigManager(app, false, "7", "7", privacy);
            case SpendMoneyBecomeRichestMan:
            default:
                return new ConfigManager(app, false, "4", "4", privacy);
        }
    }

    public boolean getIS_SKIN() {
        return IS_SKIN;
    }

    public String getAD_ID() {
        return AD_ID;
    }

    public String getPLATFORM_ID() {
        return PLATFORM_ID;
    }

    public String getPRIVACY_POLICY_URL() {
        return PRIVACY_POLICY_URL;
    }
}
