/*
 * Launches the same single-fragment container as its parent and differs only in returning false
 * from isReLoginObserved.
 */
package org.meltanor.wallet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

class NoNeedLoginContainerActivity: FragmentContainerActivity() {

    companion object {
        fun <FClass: KClass<out Fragment>> start(
            context: Context,
            fragmentCls: FClass,
            bundle: Bundle? = null
        ) {
            // Targets this subclass, so the inherited initViews reads the same fragment_cls and
            // fragment_args extras.
            val intent = Intent(context, NoNeedLoginContainerActivity::class.java)
            intent.putExtra("fragment_cls", fragmentCls.java.name)
            intent.putExtra("fragment_args", bundle)
            context.startActivity(intent)
        }
    }

    override fun isReLoginObserved(): Boolean = false
}
