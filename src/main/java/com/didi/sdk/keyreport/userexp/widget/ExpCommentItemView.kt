/*
 * Shows one feedback comment card with a title, comment count, time, like count with a thumb icon,
 * and a stack of up to three avatars. Both constructors inflate report_exp_comment_item into this
 * layout, set full-width wrap-content margin params and bind the child views. setData fills them,
 * first applying day or night colors so avatars load with the matching border color. It also
 * installs a thumb click handler that toggles the entry's like state locally and reports the click
 * through OnItemGreatClickListener. Night mode is read from CommonUtil each time an entry is
 * bound.
 */
package com.didi.sdk.keyreport.userexp.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.didi.nav.driving.glidewrapper.GlideWrapper
import com.didi.sdk.keyreport.R
import com.didi.sdk.keyreport.tools.CommonUtil
import com.didi.sdk.keyreport.tools.DimenUtil
import com.didi.sdk.keyreport.userexp.entry.ExpCommentItemEntry

class ExpCommentItemView : FrameLayout {

    /**
     * The ImageView must already be added to a FrameLayout so that its layoutParams are
     * FrameLayout.LayoutParams. Each avatar is 16 dip square, right-aligned and vertically
     * centered. Index n shifts it n × 10 dip from the right, so neighbouring icons overlap by 6
     * dip.
     */
    private fun changeAvatalSize(iv: ImageView, index: Int) {
        (iv.layoutParams as FrameLayout.LayoutParams).run {
            gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
            height = DimenUtil.dip2px(context, 16f);
            width = DimenUtil.dip2px(context, 16f);
            (iv.layoutParams as ViewGroup.MarginLayoutParams).run {
                rightMargin = DimenUtil.dip2px(context, index * 10f);
                iv.layoutParams = this
            }
        }
    }

    /**
     * Picks one of four drawables based on the liked state and night mode.
     */
    private fun changeGreatImage(isLike: Boolean, great_iv: ImageView) {
        great_iv.setImageResource(
            if (isLike) {
                if (CommonUtil.isIsNightMode()) R.drawable.exp_comment_item_great_night else R.drawable.exp_comment_item_great
            } else {
                if (CommonUtil.isIsNightMode()) R.drawable.exp_comment_item_ungreat_night else R.drawable.exp_comment_item_ungreat
            }
        )
    }
    private val expCommentItemAvatar: FrameLayout
    private val expCommentItemFeedNum: TextView
    private val expCommentItemFeedTime: TextView
    private val expCommentItemGreat: TextView
    private val expCommentItemGreatIv: ImageView
    private val expCommentItemTilte: TextView
    private val expCommentItemFeedUsers: TextView
    private val expCommentUpLav: LottieAnimationView
    private val expCommentDownLav: LottieAnimationView
    private val expCommentItemContainer: ViewGroup
    /**
     * Both constructors run the same steps. The val fields must be assigned in each one, and
     * inflation must come before the findViewById calls.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.report_exp_comment_item, this)
        configLayout()
        expCommentItemAvatar = findViewById(R.id.exp_comment_item_avatar)
        expCommentItemFeedNum = findViewById(R.id.exp_comment_item_feed_num)
        expCommentItemFeedTime = findViewById(R.id.exp_comment_item_feed_time)
        expCommentItemGreat = findViewById(R.id.exp_comment_item_great)
        expCommentItemGreatIv = findViewById(R.id.exp_comment_item_great_iv)
        expCommentItemTilte = findViewById(R.id.exp_comment_item_title)
        expCommentItemFeedUsers = findViewById(R.id.exp_comment_item_feed_users)
        expCommentUpLav = findViewById(R.id.report_exp_comment_up_lav)
        expCommentDownLav = findViewById(R.id.report_exp_comment_down_lav)
        expCommentItemContainer = findViewById(R.id.exp_comment_item_container)
        expCommentItemContainer.setPadding(
            DimenUtil.dip2px(context, 10f),
            DimenUtil.dip2px(context, 13.5f),
            DimenUtil.dip2px(context, 10f),
            DimenUtil.dip2px(context, 13.5f)
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.report_exp_comment_item, this)
        configLayout()
        expCommentItemAvatar = findViewById(R.id.exp_comment_item_avatar)
        expCommentItemFeedNum = findViewById(R.id.exp_comment_item_feed_num)
        expCommentItemFeedTime = findViewById(R.id.exp_comment_item_feed_time)
        expCommentItemGreat = findViewById(R.id.exp_comment_item_great)
        expCommentItemGreatIv = findViewById(R.id.exp_comment_item_great_iv)
        expCommentItemTilte = findViewById(R.id.exp_comment_item_title)
        expCommentItemFeedUsers = findViewById(R.id.exp_comment_item_feed_users)
        expCommentUpLav = findViewById(R.id.report_exp_comment_up_lav)
        expCommentDownLav = findViewById(R.id.report_exp_comment_down_lav)
        expCommentItemContainer = findViewById(R.id.exp_comment_item_container)
        expCommentItemContainer.setPadding(
            DimenUtil.dip2px(context, 10f),
            DimenUtil.dip2px(context, 13.5f),
            DimenUtil.dip2px(context, 10f),
            DimenUtil.dip2px(context, 13.5f)
        )
    }

    private fun fillCommentItemAvatar(itemEntry: ExpCommentItemEntry) {
        expCommentItemAvatar.removeAllViews()
        // Null users gives 0 and no avatars. Three or more users are capped at three and preceded
        // by a more icon in the rightmost slot, so exactly three users still shows that icon.
        var titleAvatarSize = itemEntry.users?.size?:0
        var startIndex = 0
        if (titleAvatarSize >= 3) {
            titleAvatarSize = 3
            val moreView = ImageView(context)
            if (CommonUtil.isIsNightMode()) {
                moreView.setImageResource(R.drawable.exp_comment_item_more_night)
            } else moreView.setImageResource(R.drawable.exp_comment_item_more)
            expCommentItemAvatar.addView(moreView)
            changeAvatalSize(moreView, 0)
            startIndex = 1
        }
        itemEntry.users?.subList(0, titleAvatarSize)?.let{
            // Views are added from the last user to the first, so the first user is added last and
            // sits on top in the FrameLayout. With 5 users, the more icon sits at 0 dip, and
            // indexes 2, 1 and 0 get slots 1, 2 and 3, which are 10, 20 and 30 dip from the right.
            // With 2 users there is no more icon, and the users sit at 0 and 10 dip.
            for (index in it.indices.reversed()) {
                val itemView = ImageView(context)
                val url = it[index].avatarUrl
                expCommentItemAvatar.addView(itemView)
                changeAvatalSize(itemView, it.size - 1 - index + if (startIndex == 1) 1 else 0)
                // The chain receives the url, the default avatar drawable, a 1 dip value with
                // avatarBorderColor, and the new ImageView. The border color is whatever
                // setDayNightMode set last.
                GlideWrapper.i(context.applicationContext).a().K(url)
                    .O(R.drawable.exp_comment_item_avatal)
                    .j(R.drawable.exp_comment_item_avatal)
                    .h(DimenUtil.dip2px(context, 1f), avatarBorderColor)
                    .F(itemView)
            }
        }


    }

    private fun configLayout() {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, combined here with a 14 dip top margin.
        layoutParams =  MarginLayoutParams(-1, -2).apply {

            topMargin = DimenUtil.dip2px(getContext(), 14f)

        }
    }

    /**
     * This is read only when avatars are loaded. Changing it through setDayNightMode does not
     * recolor avatars already shown until the entry is bound again.
     */
    private var avatarBorderColor = Color.parseColor("#efefef")

    // 切换日夜间
    fun setDayNightMode(isNightMode: Boolean) {
        // Sets the card background and text colors for the mode. It does not touch the thumb icon,
        // which changeGreatImage picks separately from CommonUtil.
        if (isNightMode) {
            expCommentItemContainer.background =
                resources.getDrawable(R.drawable.report_exp_comment_item_background_night)
            expCommentItemTilte.setTextColor(Color.parseColor("#ACB6BF"))
            expCommentItemFeedNum.setTextColor(Color.parseColor("#6E747F"))
            expCommentItemFeedTime.setTextColor(Color.parseColor("#A6572C"))
            expCommentItemFeedUsers.setTextColor(Color.parseColor("#6E747F"))
            expCommentItemGreat.setTextColor(Color.parseColor("#6E747F"))
            avatarBorderColor = Color.parseColor("#676D73")

        } else {
            expCommentItemContainer.background =
                resources.getDrawable(R.drawable.report_exp_comment_item_background)
            expCommentItemTilte.setTextColor(Color.parseColor("#333333"))
            expCommentItemFeedNum.setTextColor(Color.parseColor("#666666"))
            expCommentItemFeedTime.setTextColor(Color.parseColor("#FF7E23"))
            expCommentItemFeedUsers.setTextColor(Color.parseColor("#666666"))
            expCommentItemGreat.setTextColor(Color.parseColor("#666666"))
            avatarBorderColor = Color.parseColor("#efefef")
        }


    }

    fun setData(entry: ExpCommentItemEntry) {
        // Runs before fillCommentItemAvatar so that avatarBorderColor matches the mode when the
        // avatars load.
        setDayNightMode(CommonUtil.isIsNightMode())
        // 加载反馈
        expCommentItemTilte.text = entry.contentText
        expCommentItemTilte.paint?.flags = (Paint.FAKE_BOLD_TEXT_FLAG)
        expCommentItemFeedNum.text =
            resources.getString(R.string.one_exp_comment_feed).format(entry.commentNum)
        expCommentItemFeedTime.text = " ${entry.timeString}"
        changeGreatImage(entry.hasLike, expCommentItemGreatIv)
        expCommentItemGreat.text = entry.likeCount.toString()
        // 头像列表
        fillCommentItemAvatar(entry)
        // 给大拇指添加动画
        expCommentItemGreatIv.setOnClickListener {
            // The handler reads onItemGreatListener at click time, so the listener may be set
            // before or after setData; rebinding installs a new handler that captures the new
            // entry. Both animations are hidden first so that only the one for the new state
            // shows.
            expCommentUpLav.visibility = INVISIBLE
            expCommentDownLav.visibility = INVISIBLE
            // The listener gets the state from before the toggle, so true means this click removes
            // the like. With a null listener, the toggle still happens locally.
            onItemGreatListener?.onGreatClick(entry.hasLike,
                entry.lastCommentId.toString()
            )
            // The entry object itself is changed, so rebinding the same entry shows the new state.
            // For example, hasLike true with likeCount 5 becomes false with 4 and plays the down
            // animation.
            if (entry.hasLike) {
                expCommentDownLav.visibility = VISIBLE
                entry.hasLike = false
                entry.likeCount--
                expCommentItemGreat.text = entry.likeCount.toString()
                expCommentDownLav.playAnimation()
            } else {
                expCommentUpLav.visibility = VISIBLE
                entry.hasLike = true
                entry.likeCount++
                expCommentItemGreat.text = entry.likeCount.toString()
                expCommentUpLav.playAnimation()
            }
            changeGreatImage(entry.hasLike, expCommentItemGreatIv)
        }
    }

    /**
     * Shared by every click handler this view installs. Null means clicks only update the card
     * locally.
     */
    private var onItemGreatListener: ExpCommentView.OnItemGreatClickListener? = null

    fun setOnItemGreatClickListener(listener: ExpCommentView.OnItemGreatClickListener?) {
        onItemGreatListener = listener
    }
}
