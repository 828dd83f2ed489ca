package app.settings

/** The names the settings screens use, joined to the declarations that hold them. */
internal suspend fun fetchPassword(fragment: SettingsFragment) = FetchPasswordCoroutine(fragment).run()
