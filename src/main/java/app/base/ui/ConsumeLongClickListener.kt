/*
 * A shared long-click listener that reports every long press as handled.
 */
package app.base.ui

import android.view.View

object ConsumeLongClickListener : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        return true
    }

}
