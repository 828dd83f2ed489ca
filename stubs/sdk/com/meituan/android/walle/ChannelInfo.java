package com.meituan.android.walle;

import java.util.Map;

/**
 * Stand-in for the Walle channel reader (not served by any registry here): the channel written
 * into an APK and its extra entries.
 */
public class ChannelInfo {
    private final String channel;
    private final Map<String, String> extraInfo;

    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }

    public String getChannel() {
        return channel;
    }
}
