/*
 * Declares a suspending lookup of the app's version name as a string.
 */
package app.state

interface VersionProvider {

    suspend fun getVersionName(): String
}
