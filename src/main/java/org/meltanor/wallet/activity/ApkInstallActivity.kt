/*
 * Shows a screen for installing an APK whose path arrives in the launching intent, and hands the
 * file to the system installer through a FileProvider content URI. When the screen is built it
 * checks whether the app may install packages. If it may, the installer opens at once; otherwise a
 * toast is shown and the permission is requested through an activity-result launcher. Buttons let
 * the user retry the install or open the system page where installing from this app can be
 * allowed.
 */
package org.meltanor.wallet.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import app.dialog.progress.ArcProgressDrawable
import app.inject.ApkInstallActivityBase
import app.state.DensityConverter
import timber.log.Timber
import org.meltanor.wallet.R
import java.io.File

class ApkInstallActivity : ApkInstallActivityBase() {

    companion object {
        /**
         * Starts the screen from any context. NEW_TASK is set so that a non-activity context can
         * launch it. The path is not checked here; initViews finishes the screen when no file
         * exists at that path.
         */
        fun start(
            context: Context,
            apkPath: String
        ) {
            val intent = Intent(context, ApkInstallActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("apk_path", apkPath)
            context.startActivity(intent)
        }

        /**
         * Opens the APK with ACTION_VIEW and the package-archive MIME type so that the system
         * installer handles it. The file must lie in a directory that the provider under this
         * authority exposes, or getUriForFile throws IllegalArgumentException. READ_URI_PERMISSION
         * lets the installer read the content URI without file access of its own.
         */
        private fun installApk(activity: ApkInstallActivity, file: File) {
            val intent = Intent(Intent.ACTION_VIEW)

            // 使用 FileProvider 生成安全 URI
            val uri = FileProvider.getUriForFile(
                activity,
                "org.meltanor.wallet.fileprovider",
                file
            )

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")

            activity.startActivity(intent)
        }
    }

    /**
     * Must be assigned before initViews runs, because initViews uses it to convert the progress
     * ring's 10 dp stroke to pixels.
     */
    lateinit var graphicHelper: DensityConverter
    lateinit var btnInstall: Button
    lateinit var btnEnablePermission: Button
    lateinit var progressView: View
    lateinit var progressDrawable: ArcProgressDrawable
    lateinit var permissionLauncher: ActivityResultLauncher<String>
    override fun getLayoutResId(): Int = R.layout.activity_apk_install

    override fun isReLoginObserved(): Boolean = false
    override fun initViews(savedInstanceState: Bundle?) {
        // Gives a File only if it exists. A missing extra and a path with no file both give null,
        // so apkPath holds a File despite its name.
        val apkPath = intent.getStringExtra("apk_path")?.run {
            val file = File(this)
            return@run if (file.exists()) file else null
        }
        if(apkPath == null) {
            Timber.e("invalid apk file")
            finish()
            return
        }
        // Callback for the permission request launched at the end of initViews. On a grant it
        // installs straight away; on a refusal it only shows the toast again.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                installApk(this, apkPath)
            } else {
                Toast.makeText(this, getString(R.string.please_enable_installation_permissions), Toast.LENGTH_SHORT).show()
            }
        }

        btnInstall = findViewById(R.id.btn_install)
        btnEnablePermission = findViewById(R.id.btn_enable_permission)
        // From Android O this opens the per-app unknown-sources page, addressed by the package:
        // URI. Older versions open only the global security settings page.
        btnEnablePermission.setOnClickListener {
            val uri = Uri.parse("package:$packageName")
            val intent =  Intent().apply {
                data = uri
                action = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES
                } else {
                    Settings.ACTION_SECURITY_SETTINGS
                }
            }
            startActivity(intent)
        }

        progressView = findViewById(R.id.v_progress)
        progressDrawable = ArcProgressDrawable(
                            resources.getColor(R.color.bg_light_gray),
                            resources.getColor(R.color.bg_btn_purple),
                            resources.getColor(R.color.bg_light_gray),
                            graphicHelper.dpToPx(10f)
                        )
        // The ring starts empty. invalidateSelf redraws it with that progress before it becomes
        // the view's background.
        progressDrawable.progress = 0.0
        progressDrawable.invalidateSelf()
        progressView.background = progressDrawable
        // Rechecks the permission on every tap, so after the user enables it in settings a tap
        // installs without reopening the screen.
        btnInstall.setOnClickListener {
            checkInstallPermission(
                granted = {
                    installApk(this, apkPath)
                },
                denied = {
                    Toast.makeText(this, getString(R.string.please_enable_installation_permissions), Toast.LENGTH_SHORT).show()
                }
            )
        }
        // Runs once when the screen is built. With permission the installer opens right away;
        // without it a toast explains and the permission request is launched.
        checkInstallPermission(
            granted = {
                installApk(this, apkPath)
            },
            denied = {
                Toast.makeText(this, getString(R.string.please_enable_installation_permissions), Toast.LENGTH_SHORT).show()
                permissionLauncher.launch(Manifest.permission.REQUEST_INSTALL_PACKAGES)
            }
        )
    }

    /**
     * Calls exactly one of the two callbacks, synchronously, depending on whether the app can
     * install packages right now.
     */
    fun checkInstallPermission(granted: () -> Unit, denied: () -> Unit) {
        // From Android O, canRequestPackageInstalls reflects the per-app setting; before that the
        // global unknown-sources setting is checked instead.
        val hasInstallPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            packageManager.canRequestPackageInstalls()
        } else {
            // INSTALL_NON_MARKET_APPS is 1 when enabled. If the setting is absent, the default 0
            // counts as no permission.
            @Suppress("DEPRECATION")
            Settings.Secure.getInt(
                contentResolver,
                Settings.Secure.INSTALL_NON_MARKET_APPS,
                0
            ) == 1
        }

        if (!hasInstallPermission) {
            denied.invoke()
        } else {
            granted.invoke()
        }
    }
}
