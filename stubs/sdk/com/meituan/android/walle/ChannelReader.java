package com.meituan.android.walle;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Walle channel reader (not served by any registry here): reads the channel JSON
 * that a packer wrote into the APK Signing Block under id 0x71777777. An APK without that block
 * or entry (as the one built here) gives null, so the caller uses its default channel.
 */
public final class ChannelReader {
    private static final int CHANNEL_ID = 0x71777777;

    private ChannelReader() {
    }

    /** The raw channel JSON of the APK, or null. */
    public static String getRaw(File apk) {
        try (RandomAccessFile f = new RandomAccessFile(apk, "r")) {
            long length = f.length();
            int tail = (int) Math.min(length, 65535 + 22);
            ByteBuffer end = read(f, length - tail, tail);
            int eocd = -1;
            for (int i = tail - 22; i >= 0 && eocd < 0; i--) {
                if (end.getInt(i) == 0x06054b50) eocd = i;
            }
            if (eocd < 0) return null;
            long centralDirectory = end.getInt(eocd + 16) & 0xffffffffL;
            if (centralDirectory < 32) return null;
            ByteBuffer footer = read(f, centralDirectory - 24, 24);
            if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) return null;
            long size = footer.getLong(0);
            ByteBuffer pairs = read(f, centralDirectory - size, (int) (size - 16 - 8));
            while (pairs.remaining() >= 12) {
                long pairLength = pairs.getLong();
                int id = pairs.getInt();
                byte[] value = new byte[(int) pairLength - 4];
                pairs.get(value);
                if (id == CHANNEL_ID) return new String(value, StandardCharsets.UTF_8);
            }
            return null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static ByteBuffer read(RandomAccessFile f, long at, int n) throws IOException {
        byte[] bytes = new byte[n];
        f.seek(at);
        f.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
