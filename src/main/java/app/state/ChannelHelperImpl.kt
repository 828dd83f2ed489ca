/*
 * Resolves a channel label and caches it in the channel field: first the cached value, then the
 * app-state data store, and otherwise a JSON payload read from the installed APK file. When the
 * APK yields nothing usable, "10000" is used. A value found this way is written back to the store,
 * so later calls read it from there. Both store accesses use runBlocking, which blocks the calling
 * thread.
 */
package app.state

import android.content.Context
import f.a.a.repository.AppRepository
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject

class ChannelHelperImpl(
  private val context: Context,
  private val dataStoreFactory: AppRepository
) : NamedItem {
  private var channel: String? = null
  override fun getLabel(): String {
      if (channel != null) return channel!!
      runBlocking {
        channel = dataStoreFactory.getAppState().data.first()?.channel
      }
      // A null or blank stored channel both lead here, because the store lookup may return null.
      if (channel.isNullOrBlank()) {
        val sourceDir: String = try {
          // If sourceDir cannot be read, the empty string makes getChannelName return null without
          // touching the file.
          context.applicationInfo.sourceDir
        } catch (e: Exception) {
          ""
        }
        fun getChannelName(): ChannelInfo? {
          return if (sourceDir.isNotEmpty())
            try {
              val file = File(sourceDir)
              // JSON payload read from the installed APK
              val jsonString: String? = ChannelReader.getRaw(file)
              if (jsonString == null) null
              else {
                val jsonObject = JSONObject(jsonString)
                val map: HashMap<String, String> = HashMap()
                for (key in jsonObject.keys()){
                  map[key.toString()] = jsonObject.getString(key)
                }
                // For {"channel":"abc","k":"v"} this yields ChannelInfo("abc", {k=v}).
                val channel = map["channel"]
                //the remaining entries are kept apart from the channel
                map.remove("channel")
                ChannelInfo(channel, map)
              }
            } catch (e: JSONException) {
              e.printStackTrace()
              null
            } else null
        }
        //default channel
        val channelName = getChannelName()?.channel ?: "10000"
        channel = channelName
        runBlocking {
          dataStoreFactory.getAppState().updateData { it.copy(channel = channelName) }
        }
      }
      return channel!!
    }
}
