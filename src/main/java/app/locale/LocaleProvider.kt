package app.locale

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LiveData
import java.util.Locale

/**
 * The user's chosen locale, as a value, as LiveData, and applied to a context.
 */
interface LocaleProvider {

    val localeLiveData: LiveData<Locale>

    val locale: Locale

    fun wrapContext(context: Context, localeToSwitchTo: Locale): ContextWrapper
}

/**
 * The name LocaleAwareActivity and LocaleManagerImpl give the provider.
 */
typealias LocalePackageProvider = LocaleProvider

/**
 * The locale, as callers written against a getter read it.
 */
fun LocaleProvider.getLocale(): Locale = locale
