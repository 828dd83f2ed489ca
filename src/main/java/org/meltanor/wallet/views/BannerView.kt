package org.meltanor.wallet.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.dialog.BannerLoopCoroutine
import app.dialog.BannerPageChangeListener
import com.bumptech.glide.Glide
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.meltanor.wallet.R

/**
 * Home banner: a looping pager of images, each running its action when tapped, with one dot per
 * image below. BannerPageChangeListener keeps the dots and isDragging in step; BannerLoopCoroutine
 * turns the page every 3 s while the view is attached.
 */
class BannerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

  @JvmField
  var isDragging = false

  @JvmField
  var autoScrollEnabled = true

  @JvmField
  val viewPager = ViewPager2(context)

  @JvmField
  val dotContainer: ViewGroup = LinearLayout(context)

  private var items: List<Pair<String, () -> Unit>> = listOf()
  private var loop: Job? = null

  init {
    viewPager.adapter = ImageAdapter()
    viewPager.registerOnPageChangeCallback(BannerPageChangeListener(this))
    addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    addView(dotContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
  }

  /**
   * Each item is an image URL and the action a tap on that image runs.
   */
  fun setItems(items: List<Pair<String, () -> Unit>>) {
    this.items = items
    val size = (6 * resources.displayMetrics.density).toInt()
    dotContainer.removeAllViews()
    items.forEach { _ ->
      dotContainer.addView(View(context).apply {
        setBackgroundResource(R.drawable.banner_dot)
        isEnabled = false
      }, LinearLayout.LayoutParams(size, size).apply { setMargins(size / 2, size, size / 2, size) })
    }
    viewPager.adapter?.notifyDataSetChanged()
    // Starts on a multiple of the item count in the middle of the pager, so it can loop both ways.
    viewPager.setCurrentItem(if (items.isEmpty()) 0 else Int.MAX_VALUE / 2 / items.size * items.size, false)
    dotContainer.getChildAt(0)?.isEnabled = true
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    loop = MainScope().launch { BannerLoopCoroutine() }
  }

  override fun onDetachedFromWindow() {
    loop?.cancel()
    super.onDetachedFromWindow()
  }

  private inner class ImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = if (items.isEmpty()) 0 else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val image = ImageView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
      }
      return object : RecyclerView.ViewHolder(image) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val (url, action) = items[position % items.size]
      Glide.with(holder.itemView).load(url).into(holder.itemView as ImageView)
      holder.itemView.setOnClickListener { action() }
    }
  }
}
