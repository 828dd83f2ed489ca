package app.login.ui

/** The names the login screens use, joined to the declarations that hold them. */
internal suspend fun MnemonicImportFragment.importMnemonicCoroutine(fragment: MnemonicImportFragment, words: List<String>) =
    fragment.importMnemonicCoroutine(words)
