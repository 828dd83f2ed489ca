/*
 * Shows a private key string behind the login step inherited from BiometricLoginFragment.
 * validateArguments loads the password and key from the fragment arguments. setupBackupViews puts
 * the key in a text view that copies it to the clipboard on long press. The toolbar navigation and
 * the finish button both close the hosting activity.
 */
package app.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import dagger.hilt.android.AndroidEntryPoint
import org.meltanor.wallet.R
import timber.log.Timber

@AndroidEntryPoint
class PrivateKeyBackupFragment : BiometricLoginFragment() {

    override lateinit var areaLogin: View
    override lateinit var etPassword: EditText
    override lateinit var btnBioLogin: Button
    override lateinit var btnConfirmPassword: Button

    override lateinit var areaBackup: View
    private lateinit var tvPrivateKey: TextView
    private lateinit var toolbar: Toolbar
    private lateinit var btnBackupFinish: Button

    private lateinit var privateKey: String
    override lateinit var password: String

    override fun bindViews(view: View, savedInstanceState: Bundle?) {
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener { requireActivity().finish() }
        areaLogin = view.findViewById(R.id.area_login)
        etPassword = view.findViewById(R.id.et_password)
        btnBioLogin = view.findViewById(R.id.btn_bio_login)
        btnConfirmPassword = view.findViewById(R.id.btn_confirm)
    }

    override fun validateArguments(): Boolean {
        // The empty default and the elvis fallback turn a missing value or a missing bundle into
        // an empty string; the blank check then rejects it, so setupViews finishes the activity.
        password = arguments?.getString("password", "") ?: ""
        privateKey = arguments?.getString("private_key", "") ?: ""

        if (password.isBlank() || privateKey.isBlank()) {
            Timber.e("password or privateKey cannot be empty")
            return false
        }

        return true
    }

    override fun setupBackupViews(view: View, savedInstanceState: Bundle?) {
        areaBackup = view.findViewById(R.id.area_backup)
        btnBackupFinish = view.findViewById(R.id.btn_backup_finish)
        btnBackupFinish.setOnClickListener { requireActivity().finish() }

        tvPrivateKey = view.findViewById(R.id.tv_private_key)
        tvPrivateKey.text = privateKey
        // Copies the full key as plain text labelled pk and shows a short toast; returning true
        // consumes the long press, so no ordinary click follows it.
        tvPrivateKey.setOnLongClickListener {
            val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("pk", privateKey)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(requireActivity(), getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
            true
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_private_key_backup

    companion object {

    }
}
