package org.meltanor.wallet;

/**
 * Build constants, in the form the Android build generates them (this Maven build does not).
 * The help links are the ones of unnamed/OpenLinkAction.
 */
public final class BuildConfig {
    // A debug package builds with it on (the debug menu in Settings); this build is the release one.
    public static boolean IS_DEBUG_PKG = Boolean.getBoolean("meltanor.debugPkg");
    public static final String WIKI_URL = "https://wiki.acme.example/";
    public static final String FORUM_URL = "https://forum.acme.example/";
    public static final String DISCORD_URL = "https://discord.com/channels/100000000000000001/100000000000000002";
    public static final String TELEGRAM_URL = "https://t.me/acmeteam";
    public static final String TWITTER_URL = "https://twitter.com/AcmeTeam";
    public static final String REDDIT_URL = "https://reddit.com/r/AcmeTeam";
}
