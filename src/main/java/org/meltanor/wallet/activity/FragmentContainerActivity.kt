/*
 * Hosts a single fragment whose class name and arguments arrive in the launching intent, creating
 * it by reflection inside the fragment_container view. The companion builds that intent, and
 * initViews reads it back and adds the fragment only on first creation. finish runs a
 * caller-supplied callback either before or after the activity finishes.
 */
package org.meltanor.wallet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import app.inject.FragmentContainerBase
import kotlin.reflect.full.primaryConstructor
import timber.log.Timber
import org.meltanor.wallet.R
import kotlin.reflect.KClass

open class FragmentContainerActivity: FragmentContainerBase() {

    /** The companion object as Java callers hold it. */
    interface Launcher {
        fun <FClass: KClass<out Fragment>> start(context: Context, fragmentCls: FClass, bundle: Bundle? = null)
    }

    companion object : Launcher {
        /**
         * Stores the class by its Java name so that initViews can look it up with Class.forName. A
         * null bundle leaves the fragment with null arguments.
         */
        override fun <FClass: KClass<out Fragment>> start(
            context: Context,
            fragmentCls: FClass,
            bundle: Bundle?
        ) {
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra("fragment_cls", fragmentCls.java.name)
            intent.putExtra("fragment_args", bundle)
            context.startActivity(intent)
        }
    }

    var finishCallback: (() -> Unit)? = null
    /**
     * When true the callback runs before super.finish(); when false it runs right after.
     */
    var callbackBeforeFinish = true

    override fun getLayoutResId(): Int = R.layout.activity_fragment_container

    override fun initViews(savedInstanceState: Bundle?) {
        // Recreated (e.g. for a new language): the fragment manager has put the fragment back.
        if (savedInstanceState != null) return
        val clsName = intent.getStringExtra("fragment_cls")
        if(TextUtils.isEmpty(clsName)) {
            finish()
            return
        }
        try {
            // Calls the primary constructor with no arguments, so a fragment whose constructor
            // needs parameters throws here, and the catch then finishes the activity.
            val fragment = Class.forName(clsName!!).kotlin.primaryConstructor?.call() as Fragment?
            // 创建Fragment
            if(fragment == null) {
                Timber.e("create fragment failed")
                finish()
                return
            }
            fragment!!.arguments = intent.getBundleExtra("fragment_args")
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit()
        } catch (e: Exception) {
            Timber.e(e)
            finish()
        }
    }

    override fun finish() {
        if(callbackBeforeFinish) finishCallback?.invoke()
        super.finish()
        if(!callbackBeforeFinish) finishCallback?.invoke()
    }
}
