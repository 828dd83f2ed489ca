package org.meltanor.wallet.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.dialog.BannerLoopCoroutine
import app.dialog.BannerPageChangeListener
import com.bumptech.glide.Glide
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 轮播图: a ViewPager2 of images with a row of dots below; pages wrap round and scroll on by
 * themselves every few seconds.
 */
class BannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val viewPager = ViewPager2(context)

    @JvmField
    val dotContainer = LinearLayout(context)

    // 用户拖动中
    @JvmField
    var isDragging = false

    // 是否自动滚动
    var autoScrollEnabled = true

    private var items: List<Pair<String, () -> Unit>> = emptyList()
    private var loopJob: Job? = null

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(dotContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        viewPager.adapter = BannerAdapter()
        viewPager.registerOnPageChangeCallback(BannerPageChangeListener(this))
    }

    /**
     * Shows the images (first of each pair); a tap on a page runs its action.
     */
    fun setItems(items: List<Pair<String, () -> Unit>>) {
        this.items = items
        dotContainer.removeAllViews()
        items.forEach { _ ->
            dotContainer.addView(View(context).apply {
                setBackgroundResource(org.meltanor.wallet.R.drawable.bg_banner_dot)
                isEnabled = false
            }, LinearLayout.LayoutParams(dp(6), dp(6)).apply { setMargins(dp(3), dp(3), dp(3), dp(6)) })
        }
        viewPager.adapter?.notifyDataSetChanged()
        // Starts in the middle so that both directions wrap.
        val middle = Int.MAX_VALUE / 2
        viewPager.setCurrentItem(if (items.isEmpty()) 0 else middle - middle % items.size, false)
        dotContainer.getChildAt(0)?.isEnabled = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loopJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch { BannerLoopCoroutine() }
    }

    override fun onDetachedFromWindow() {
        loopJob?.cancel()
        super.onDetachedFromWindow()
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    private inner class BannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = if (items.isEmpty()) 0 else Int.MAX_VALUE

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position % items.size]
            Glide.with(holder.itemView).load(item.first).into(holder.itemView as ImageView)
            holder.itemView.setOnClickListener { item.second() }
        }
    }
}
