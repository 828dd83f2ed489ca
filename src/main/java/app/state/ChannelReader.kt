package app.state

import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteOrder
import java.nio.channels.FileChannel

/** The channel read from the APK, with the other entries stored beside it. */
class ChannelInfo(val channel: String?, val extraInfo: Map<String, String>)

/**
 * Reads the channel JSON that packaging writes into the APK signing block under id 0x71777777.
 * Gives null when the file has no signing block or no such entry.
 */
object ChannelReader {
  private const val CHANNEL_BLOCK_ID = 0x71777777

  fun getRaw(apk: File): String? = try {
    RandomAccessFile(apk, "r").use { file ->
      val buf = file.channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length()).order(ByteOrder.LITTLE_ENDIAN)
      // The end-of-central-directory record sits at the end, before a comment of at most 64 KiB.
      var eocd = buf.limit() - 22
      while (eocd >= 0 && buf.getInt(eocd) != 0x06054b50) eocd--
      val centralDir = buf.getInt(eocd + 16)
      // The signing block ends right before the central directory with its size and "APK Sig Block 42".
      val signed = buf.getLong(centralDir - 16) == 0x20676953204b5041L && buf.getLong(centralDir - 8) == 0x3234206b636f6c42L
      var pos = centralDir - buf.getLong(centralDir - 24).toInt()
      var raw: String? = null
      while (signed && raw == null && pos < centralDir - 24) {
        val length = buf.getLong(pos).toInt()
        if (buf.getInt(pos + 8) == CHANNEL_BLOCK_ID) {
          val value = ByteArray(length - 4)
          buf.position(pos + 12)
          buf.get(value)
          raw = String(value, Charsets.UTF_8)
        }
        pos += 8 + length
      }
      raw
    }
  } catch (e: Exception) {
    null
  }
}
