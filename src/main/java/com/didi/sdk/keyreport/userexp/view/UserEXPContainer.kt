/*
 * A bottom-sheet FrameLayout that shows one map event's vote detail, its comment list with likes,
 * and jam or risk cards, all driven by a UserEXPViewModel. After construction, init binds the view
 * model, lays out the title bar, attaches a BottomSheetBehavior and wires the close actions.
 * showDialog then picks the visible panel from showType, reports the panel height through the
 * change listener and starts fetches. Results come back through the public
 * handleGet…Success/Failed methods, which fill views and adjust the sheet's peek height.
 * mViewModel and mBarragePeekAdded are shared by these paths, and init must run before showDialog
 * because almost everything is skipped while mViewModel is null.
 */
package com.didi.sdk.keyreport.userexp.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.didi.map.sdk.fullscreen.StatusBarUtils
import com.didi.nav.driving.glidewrapper.GlideWrapper
import com.didi.nav.driving.glidewrapper.RequestWrapperListener
import com.didi.nav.driving.glidewrapper.exception.GlideWrapperException
import com.didi.nav.driving.glidewrapper.transformation.CenterCropTransformation
import com.didi.nav.driving.glidewrapper.transformation.RoundRectTransformation
import com.didi.sdk.keyreport.R
import com.didi.sdk.keyreport.pb.ExtendEvent
import com.didi.sdk.keyreport.pb.RisEventDetail
import com.didi.sdk.keyreport.reportparameter.input.EventVoteParams
import com.didi.sdk.keyreport.tools.CommonUtil
import com.didi.sdk.keyreport.tools.DimenUtil
import com.didi.sdk.keyreport.tools.MainHandler
import com.didi.sdk.keyreport.tools.OmegaUtil
import com.didi.sdk.keyreport.ui.widge.LoadingView
import com.didi.sdk.keyreport.ui.widge.popupdialog.IBottomPopupWindowDialog
import com.didi.sdk.keyreport.unity.EventDetail
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didi.sdk.keyreport.userexp.entry.BarrageData
import com.didi.sdk.keyreport.userexp.entry.ExpCommentEntry
import com.didi.sdk.keyreport.userexp.viewmodel.UserEXPViewModel
import com.didi.sdk.keyreport.userexp.widget.EventWindowContainerV1
import com.didi.sdk.keyreport.userexp.widget.ExpCommentView
import com.didi.sdk.keyreport.userexp.widget.NestedDisabledScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sdk.poibase.PoiBaseBamaiLog
import com.squareup.wire.Wire

class UserEXPContainer : FrameLayout {

    /**
     * Null until init runs. Nearly every method checks it first, so calls made before init mostly
     * do nothing.
     */
    private var mViewModel: UserEXPViewModel? = null

    private lateinit var mEventDetailViewContainer: EventWindowContainerV1
    private lateinit var expCommentView: ExpCommentView
    private lateinit var mLoadingView: LoadingView
    /**
     * The container's own background, recoloured in place for day, night and big-icon modes.
     * Construction throws if the container has no background or if it is not a GradientDrawable.
     */
    private lateinit var mBackgroundGradDrawable: GradientDrawable //整个bottom layout的背景
    /**
     * Reschedules itself 60 000 ms after each fetch. It is handed to
     * expCommentView.startLoopFetchData only once, after the first successful comment list.
     */
    private lateinit var loopFetchRunnable: Runnable

    /**
     * Null until its ViewStub is inflated, so showDialog's `?.` visibility switches skip it until
     * then.
     */
    private var mReportJamLayout: View? = null
    private var mReportRiskLayout: View? = null
    /**
     * True once the extra 40dp for the barrage has been added to the peek height.
     * setPanelPeekHeight clears it whenever it recomputes the base height, so the extra is added
     * at most once per base.
     */
    private var mBarragePeekAdded = false

    /**
     * All three constructors do the same setup: inflate the layout, look up the child views, take
     * the background drawable, wire the comment listeners and build the polling runnable. A change
     * to one constructor must be copied to the other two.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.report_user_exp_container, this)

        mEventDetailViewContainer =
            findViewById<EventWindowContainerV1>(R.id.event_window_container)
        expCommentView = findViewById(R.id.event_window_expcomment)
        mLoadingView = findViewById(R.id.loading_dialog)
        val backgroundDrawable = findViewById<View>(R.id.container).background
        mBackgroundGradDrawable = if (backgroundDrawable == null) throw NullPointerException("null cannot be cast to non-null type android.graphics.drawable.GradientDrawable") else backgroundDrawable as GradientDrawable

        // hasLike is the comment's current state. A comment that is already liked gets its like
        // removed, and any other comment gets a like, through the view model.
        expCommentView.setOnItemGreatClickListener(object : ExpCommentView.OnItemGreatClickListener {
            override fun onGreatClick(hasLike: Boolean, commentId: String) {
                if (hasLike) {
                    mViewModel?.delExpGreat(commentId)
                } else {
                    mViewModel?.addExpGreat(commentId)
                }
            }
        })

        expCommentView.setOnCommentUpdateClickListener {
            expCommentView.notifyCommentChange()
        }

        // The retry button puts the list back into its loading state before fetching again.
        expCommentView.setRetryOnClickListener {
            expCommentView.showLoading()
            mViewModel?.fetchExpCommentList()
        }

        // Each run fetches first and then posts itself again on MainHandler, so once started it
        // keeps polling every minute for as long as it stays queued.
        loopFetchRunnable = object : Runnable {
            override fun run() {
                mViewModel?.fetchExpCommentList()
                MainHandler.postDelayed(this, 60 * 1000L)
            }
        }
    }

    /**
     * Same setup as the single-argument constructor, used for inflation from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.report_user_exp_container, this)

        mEventDetailViewContainer =
            findViewById<EventWindowContainerV1>(R.id.event_window_container)
        expCommentView = findViewById(R.id.event_window_expcomment)
        mLoadingView = findViewById(R.id.loading_dialog)
        val backgroundDrawable = findViewById<View>(R.id.container).background
        mBackgroundGradDrawable = if (backgroundDrawable == null) throw NullPointerException("null cannot be cast to non-null type android.graphics.drawable.GradientDrawable") else backgroundDrawable as GradientDrawable

        expCommentView.setOnItemGreatClickListener(object : ExpCommentView.OnItemGreatClickListener {
            override fun onGreatClick(hasLike: Boolean, commentId: String) {
                if (hasLike) {
                    mViewModel?.delExpGreat(commentId)
                } else {
                    mViewModel?.addExpGreat(commentId)
                }
            }
        })

        expCommentView.setOnCommentUpdateClickListener {
            expCommentView.notifyCommentChange()
        }

        expCommentView.setRetryOnClickListener {
            expCommentView.showLoading()
            mViewModel?.fetchExpCommentList()
        }

        loopFetchRunnable = object : Runnable {
            override fun run() {
                mViewModel?.fetchExpCommentList()
                MainHandler.postDelayed(this, 60 * 1000L)
            }
        }
    }

    /**
     * Same setup as the single-argument constructor, with a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(getContext()).inflate(R.layout.report_user_exp_container, this)

        mEventDetailViewContainer =
            findViewById<EventWindowContainerV1>(R.id.event_window_container)
        expCommentView = findViewById(R.id.event_window_expcomment)
        mLoadingView = findViewById(R.id.loading_dialog)
        val backgroundDrawable = findViewById<View>(R.id.container).background
        mBackgroundGradDrawable = if (backgroundDrawable == null) throw NullPointerException("null cannot be cast to non-null type android.graphics.drawable.GradientDrawable") else backgroundDrawable as GradientDrawable

        expCommentView.setOnItemGreatClickListener(object : ExpCommentView.OnItemGreatClickListener {
            override fun onGreatClick(hasLike: Boolean, commentId: String) {
                if (hasLike) {
                    mViewModel?.delExpGreat(commentId)
                } else {
                    mViewModel?.addExpGreat(commentId)
                }
            }
        })

        expCommentView.setOnCommentUpdateClickListener {
            expCommentView.notifyCommentChange()
        }

        expCommentView.setRetryOnClickListener {
            expCommentView.showLoading()
            mViewModel?.fetchExpCommentList()
        }

        loopFetchRunnable = object : Runnable {
            override fun run() {
                mViewModel?.fetchExpCommentList()
                MainHandler.postDelayed(this, 60 * 1000L)
            }
        }
    }

    /**
     * Must be called before showDialog. The loading view's retry button restarts the detail
     * countdown and fetches the vote detail again.
     */
    fun init(
        viewModel: UserEXPViewModel,
        titleBar: View,
        commitLayout: ViewGroup
    ) {
        initViewModel(viewModel, titleBar, commitLayout)
        mLoadingView.setRetry {
            handleClickRetryBtnClk()
        }
    }

    /**
     * Read inside a posted block by setPanelPeekHeight, so the value reflects the laid-out height
     * rather than 0 before the first layout.
     */
    fun getEventDetailContainerHeight() = mEventDetailViewContainer.height


    private fun handleClickRetryBtnClk() {
        // Restarts the countdown with 8 before fetching again, the same value used on load failure
        // and in resetCountDownTime.
        mEventDetailViewContainer.restartCountDown(8)
        getEventDetail()
    }

    private fun getCommentConfig() {
        mViewModel?.fetchExpCommentConfig()
    }

    private fun getCommentList() {
        expCommentView.showLoading()
        mViewModel?.fetchExpCommentList()
    }

    /**
     * The detail container stays hidden while the dot loading view shows.
     * handleGetVoteDetailSuccess makes it visible again through showEventContainerDetail.
     */
    private fun getEventDetail() {
        showDotLoadingView()
        mEventDetailViewContainer.visibility = GONE
        mViewModel?.fetchEventVoteDetail()
    }

    /**
     * 获取评论列表数据后处理加载的是第一页还是非第一页
     */
    fun handleGetCommentListSuccess(result: ExpCommentEntry?, barrageList: List<BarrageData>? = null) {
        // The list is updated before the first-success check, so the polling runnable starts only
        // after data has been shown once.
        expCommentView.updateCommentList(result)
        // expCommentFirstFlag belongs to the ExpCommentView class, not to this instance, so it is
        // shared by every container. Clearing it here stops polling from being started a second
        // time.
        if(ExpCommentView.expCommentFirstFlag) {
            ExpCommentView.expCommentFirstFlag = false
            expCommentView.startLoopFetchData(loopFetchRunnable)
        }
        // The barrage is capped at 20 items. For example, 35 items give subList(0, 20), 7 items
        // pass all 7, and a null list passes null with size 0.
        var size = 0
        if(barrageList != null) {
            size = if (barrageList.size > 20) 20 else barrageList.size
        }
        // The last argument tells the container whether the bottom sheet is currently collapsed.
        mEventDetailViewContainer.setBarrageData(isShowBarrage(), barrageList?.subList(0, size), mViewModel?.bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED)

        // The peek height grows by 40dp only when a vote detail exists, barrage data is non-empty
        // and no media is shown. The 40dp is added once, until setPanelPeekHeight recomputes the
        // peek height.
        if (mViewModel != null
            &&mViewModel?.voteDetailResultEvent?.value != null
            && barrageList !=null
            && !barrageList.isEmpty()
            && !mEventDetailViewContainer.isMediaShow
            && !mBarragePeekAdded) {
            // Posted so it runs after any setPanelPeekHeight block already queued on this view,
            // because posts run in order. It then adds 40dp to that fresh base: for example, 380px
            // at density 2 becomes 460px.
            post {
                mBarragePeekAdded = true
                mViewModel?.setPanelPeekHeight(
                    (mViewModel?.bottomSheetBehavior?.peekHeight ?: 0) + DimenUtil.dip2px(
                    context,
                    40f
                ))
                PoiBaseBamaiLog.b(TAG, "handleGetCommentListSuccess setPanelPeekHeight = ${mViewModel?.bottomSheetBehavior?.peekHeight}")
            }
        }
    }

    /**
     * The failed state is shown only until the first success. Later polling failures leave the
     * list that is already displayed untouched.
     */
    fun handleGetCommentListFailed() {
        if(ExpCommentView.expCommentFirstFlag) {
            expCommentView.showLoadFailed()
        }
    }

    /**
     * Stops the dot loading view before showing the parsed detail.
     */
    fun handleGetVoteDetailSuccess(result: EventVoteDetail) {
        hideDotLoadingView()
        showEventContainerDetail(EventDetail.parseFromEventVoteDetail(result))
    }

    /**
     * The close button appears only here; both loading helpers hide it. When auto-close is on, the
     * countdown is restarted so the window still closes on its timer after a failure.
     */
    fun handleGetVoteDetailFailed() {
        mEventDetailViewContainer.visibility = GONE
        mLoadingView.showLoadFailed(1)
        findViewById<ImageView>(R.id.iv_failed_to_load_close).visibility = VISIBLE
        if (mViewModel?.eventVoteParams?.isAutoClose == true) {
            mEventDetailViewContainer.restartCountDown(8)
        }
    }

    /*
        根据模型，处理白天，夜晚模式的UI
     */
    fun handleViewForDayNightMode() {
        if (mViewModel != null) {
            // Night colours are used only when fixInfo exists and reports night mode. A null view
            // model or a null fixInfo falls back to the day colours.
            if (mViewModel?.fixInfo != null && mViewModel!!.fixInfo!!.isNightMode) {
                mBackgroundGradDrawable.setColor(resources.getColor(R.color.driver_key_report_road_night_bg))
                findViewById<ImageView>(R.id.iv_failed_to_load_close).setImageResource(R.drawable.dolphin_event_report_close_night_exp)
            } else {
                mBackgroundGradDrawable.setColor(resources.getColor(R.color.driver_key_report_road_bg))
                findViewById<ImageView>(R.id.iv_failed_to_load_close).setImageResource(R.drawable.dolphin_event_report_close_exp)
            }
        } else {
            mBackgroundGradDrawable.setColor(resources.getColor(R.color.driver_key_report_road_bg))
            findViewById<ImageView>(R.id.iv_failed_to_load_close).setImageResource(R.drawable.dolphin_event_report_close_exp)
        }
        // Puts the recoloured drawable back on the container, replacing any drawable set earlier
        // by setDayNightMode.
        findViewById<NestedDisabledScrollView>(R.id.container).background = mBackgroundGradDrawable
        // The detail container's mode changes only when fixInfo is present; otherwise it keeps its
        // previous mode.
        if (mViewModel != null && mViewModel?.fixInfo != null) {
            mEventDetailViewContainer.setDayNightMode(mViewModel?.fixInfo!!.isNightMode)
        }
    }

    fun releaseEventDetailViewContainer() {
        // Clears the action listener before release, so the container keeps no reference to the
        // view model's listener afterwards.
        mEventDetailViewContainer.setOnEventWindowActionListener(null)
        mEventDetailViewContainer.release()
    }

    fun scrollTop() {
        // Only acts when the container is scrolled. After 50 ms it sends a synthetic ACTION_DOWN
        // at (0,0) to the scroll view, then scrolls it to the top.
        if (findViewById<NestedDisabledScrollView>(R.id.container).scrollY != 0) {
            postDelayed({
                val event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0)
                findViewById<NestedDisabledScrollView>(R.id.container).dispatchTouchEvent(event)
                findViewById<NestedDisabledScrollView>(R.id.container).scrollTo(0, 0)
            }, 50)
        }
    }

    fun onPause() {
        //onPause时禁止滑动
        findViewById<NestedDisabledScrollView>(R.id.container).setScrollingEnabled(false)
        // Scrolling stays disabled until onResume posts the re-enable.
        mEventDetailViewContainer.onPause()
    }

    fun onResume() {
        mEventDetailViewContainer.onResume()
        //恢复滑动并回到顶部
        post {
            findViewById<NestedDisabledScrollView>(R.id.container).setScrollingEnabled(true)

            findViewById<NestedDisabledScrollView>(R.id.container).scrollTo(0, 0)
        }
    }

    /**
     * Both loading helpers hide the failure close button; only handleGetVoteDetailFailed shows it
     * again.
     */
    private fun showDotLoadingView() {
        mLoadingView.showLoading()
        findViewById<ImageView>(R.id.iv_failed_to_load_close).visibility = GONE
    }

    private fun hideDotLoadingView() {
        mLoadingView.stopLoading()
        findViewById<ImageView>(R.id.iv_failed_to_load_close).visibility = GONE
    }

    /**
     * A null viewModel is stored as null and all the setup below is skipped.
     */
    private fun initViewModel(
        viewModel: UserEXPViewModel?,
        titleBar: View,
        commitLayout: ViewGroup
    ) {
        mViewModel = viewModel
        if (viewModel != null) {
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(context)
            titleBar.setPadding(0, statusBarHeight, 0, 0)
            // The title bar gets the status-bar height as top padding, and its height becomes 57dp
            // plus that padding. For example, at density 3 with a 72px status bar, the height is
            // 171 + 72 = 243px.
            val titleBarHeight = DimenUtil.dip2px(context, 57f) + statusBarHeight
            val titleBarLp = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, titleBarHeight)
            titleBar.layoutParams = titleBarLp
            setMarginTop(statusBarHeight)
            // Both animators start and end at 0. The view model receives them together with the
            // title-bar height and a 78dp offset for the commit layout.
            val titleBarAnimator = ObjectAnimator.ofFloat(titleBar, "TranslationY", 0f, 0f)
            val commitLayoutAnimator = ObjectAnimator.ofFloat(commitLayout, "TranslationY", 0f, 0f)
            mViewModel!!.setTitleBarAnimator(titleBarAnimator, titleBarHeight)
            mViewModel!!.setCommitLayoutAnimator(
                commitLayoutAnimator,
                DimenUtil.dip2px(context, 78f)
            )
            // BottomSheetBehavior.from throws IllegalArgumentException unless this view is a child
            // of a CoordinatorLayout whose layout params carry a BottomSheetBehavior.
            val bottomSheetBehavior = BottomSheetBehavior.from(this)
            bottomSheetBehavior.setBottomSheetCallback(mViewModel!!.getBottomSheetCallback())
            mViewModel?.bottomSheetBehavior = bottomSheetBehavior

            // When the countdown ends, the window closes with the "timer count down" reason and a
            // tracking event is sent.
            mEventDetailViewContainer.setOnCountDownFinishListener(object :
                EventWindowContainerV1.IOnCountDownFinishListener {
                override fun onFinish() {
                    viewModel.closeEvent.value = "timer count down"
                    viewModel.sendOmega("map_report_timeoverclose_ck")
                }
            })
            findViewById<ImageView>(R.id.iv_failed_to_load_close)
                .setOnClickListener { viewModel.closeEvent.setValue("refresh click") }
        }
    }

    /**
     * The container is made visible and the action listener is attached before the null checks. So
     * a null result, null params or null fixInfo still leave the container shown with a listener,
     * but with no data filled in.
     */
    private fun showEventContainerDetail(result: EventDetail?) {
        mEventDetailViewContainer.visibility = VISIBLE
        val viewModel = mViewModel
        if (viewModel != null) {
            mEventDetailViewContainer.setOnEventWindowActionListener(
                viewModel.getEventWindowActionListener(
                    result,
                    mEventDetailViewContainer.getEventTitle()
                )
            )

            if (result == null || mViewModel?.eventVoteParams == null || mViewModel?.fixInfo == null) return
            val params = mViewModel?.eventVoteParams ?: return
            // The same detail goes both to the vote presenter and to the container. Only the
            // container's return value, the new layout height, is reported to
            // changeListener.onLayoutHeightChanged.
            viewModel.voteViewPresenter?.show(
                mViewModel!!.fixInfo!!,
                result,
                params!!.eventId,
                result.reportType,
                params.omageAttrs,
                true, params.isShowAvoidButton
            )
            val setEventHeightResult = mEventDetailViewContainer.setVoteDetailData(
                mViewModel!!.fixInfo!!, result, params.eventId, params.omageAttrs,
                params.isAutoShow, true, params.isShowAvoidButton
            )

            if (viewModel.changeListener != null) {
                viewModel.changeListener?.onLayoutHeightChanged(
                    params.eventId,
                    setEventHeightResult
                )
            }
        }
    }

    /**
     * Returns false when there is no view model or no vote params.
     */
    private fun isShowBarrage(): Boolean {
        if (mViewModel != null) {
            val params = mViewModel?.eventVoteParams
            if(params != null) {
                return params.isShowBarrage
            }
        }
        return false
    }


    private fun setMarginTop(height: Int) {
        val parent = this.parent
        // Only acts when the direct parent is a CoordinatorLayout with margin layout params. It
        // sets the parent's top margin to -27dp, for example -54px at density 2, whatever height
        // is passed in.
        if (parent is CoordinatorLayout) {
            val coordinatorLayout = parent
            val layoutParams = coordinatorLayout.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                //父布局上移固定距离
                layoutParams.topMargin =
                    -DimenUtil.dip2px(coordinatorLayout.context, 27f)
                coordinatorLayout.layoutParams = layoutParams
            }
        }
    }


    internal fun setAutoCloseBtnVisibility(visibility: Int) {
        mEventDetailViewContainer.changeAutoCloseBtnVisibility(visibility)
    }

    internal fun setBarrageViewVisibility(visibility: Int) {
        mEventDetailViewContainer.setBarrageViewVisibility(visibility)
    }

    /**
     * Switches the container to drawable resources instead of recolouring mBackgroundGradDrawable.
     * A later handleViewForDayNightMode call replaces this background again.
     */
    fun setDayNightMode(isNightMode: Boolean) {
        if (isNightMode) {
            findViewById<NestedDisabledScrollView>(R.id.container).setBackgroundResource(R.drawable.report_bottom_popup_window_style_night)
        } else {
            findViewById<NestedDisabledScrollView>(R.id.container).setBackgroundResource(R.drawable.report_bottom_popup_window_style)
        }
        expCommentView.setDayNightMode(isNightMode)
    }

    fun showDialog(
        params: EventVoteParams?,
        fullscreen: Boolean,
        isHideNavigation: Boolean,
        showType: Int,
        extendData: IBottomPopupWindowDialog.ExtendData?,
        voteLayout:View?
    ) {
        // Set even without a view model; everything after this needs one.
        mEventDetailViewContainer.setOnUpdateChangeSpeedListener(extendData?.updateSpeedListener)
        if (mViewModel != null) {
            // showType 3 marks a risk icon. Types 2 and 3 count as big icons and always use the
            // day background colour, whatever the night mode.
            mViewModel!!.isRiskIcon = showType == 3
            val isBigIcon = showType == 2 || showType == 3
            if (isBigIcon) {
                mBackgroundGradDrawable.setColor(resources.getColor(R.color.driver_key_report_road_bg))
            } else {
                handleViewForDayNightMode()
            }

            mViewModel!!.eventVoteParams = params
            mViewModel!!.changeListener = params?.listener
            findViewById<View>(R.id.iv_failed_to_load_close).visibility = GONE
            // Exposure tracking is sent for every type except risk.
            if (!mViewModel!!.isRiskIcon) {
                OmegaUtil.map_report_window_sw(mViewModel!!.eventVoteParams?.omageAttrs)
            }
            // 0 and 1 show the loading view, 2 the jam card, 3 the risk card, and 4 and 5 the
            // detail container. Any other value returns before a height is reported or anything is
            // fetched.
            when (showType) {
                0, 1 -> {
                    mEventDetailViewContainer.visibility = GONE
                    mLoadingView.visibility = VISIBLE
                    mReportJamLayout?.visibility = GONE
                    mReportRiskLayout?.visibility = GONE
                }
                2 -> {
                    mEventDetailViewContainer.visibility = GONE
                    mLoadingView.visibility = GONE
                    mReportJamLayout?.visibility = VISIBLE
                    mReportRiskLayout?.visibility = GONE
                }
                3 -> {
                    mEventDetailViewContainer.visibility = GONE
                    mLoadingView.visibility = GONE
                    mReportJamLayout?.visibility = GONE
                    mReportRiskLayout?.visibility = VISIBLE
                }
                4, 5 -> {
                    mEventDetailViewContainer.visibility = VISIBLE
                    mLoadingView.visibility = GONE
                    mReportJamLayout?.visibility = GONE
                    mReportRiskLayout?.visibility = GONE
                }
                else -> {
                    return
                }
            }

            // Types 0, 1 and 5 keep the 164dp default and type 2 uses 123.5dp; at density 2 these
            // are 328px and 247px. Types 3 and 4 take their heights from the view model.
            var fullHeight = DimenUtil.dip2px(context, 164f)
            when (showType) {
                2 -> {
                    fullHeight = DimenUtil.dip2px(context, 123.5f)
                }
                3 -> {
                    fullHeight = mViewModel!!.riskEventHeight
                }
                4 -> {
                    fullHeight = mViewModel!!.bigPicEventHeight
                }
            }
            // Without params the event info, the auto-close settings and onShowNew are all
            // skipped, and eventId stays empty.
            var eventId = ""
            val params1 = mViewModel!!.eventVoteParams
            if (params1 != null) {
                eventId = params1.eventId
                mViewModel!!.setEventInfo(
                    IBottomPopupWindowDialog.EventInfo(
                        params1.eventId,
                        params1.subId,
                        isBigIcon
                    )
                )
                mEventDetailViewContainer.setAutoCloseParam(
                    params1.isAutoClose,
                    params1.window_autoclose_time,
                    params1.window_video_autoclose_time
                )
                if (mViewModel!!.changeListener != null) {
                    mViewModel!!.changeListener?.onShowNew(eventId, fullHeight)
                }
            }
            when (showType) {
                // Type 0 fetches the detail, the comments and the comment config, and also
                // preloads the thumbnail when its URL is non-empty.
                0 -> {
                    getEventDetail()
                    getCommentList()
                    getCommentConfig()
                    if (mViewModel?.eventVoteParams != null && !TextUtils.isEmpty(mViewModel?.eventVoteParams?.thumbnail)) {
                        mEventDetailViewContainer.preloadThumbnail(mViewModel!!.eventVoteParams!!.thumbnail, mViewModel!!.eventVoteParams!!.isNightMode)
                    }
                }

                // Type 1 uses the detail already carried in extendData. It records when it was
                // received and routes it through the view model's success handler, without a
                // network fetch.
                1 -> {
                    mViewModel!!.mDetailResult = extendData?.eventVoteDetail
                    mViewModel!!.setReceiveDetailTime(System.currentTimeMillis())
                    mViewModel?.let { it.handleGetVoteDetailSuccess(it.mDetailResult) }
                    voteLayout?.let { setPanelPeekHeight(it) }
                }


                2 -> {
                    // Any exception here, including a Wire parse failure, is logged and closes the
                    // window. A null extendData sets nothing.
                    try {
                        // inflateJamLayout has its own guard as well, so the stub is inflated only
                        // once.
                        if (mReportJamLayout == null) {
                            inflateJamLayout()
                        }
                        val reportEvent: ExtendEvent
                        if (extendData != null) {
                            reportEvent =
                                Wire().parseFrom(extendData.data, ExtendEvent::class.java)
                            findViewById<TextView>(R.id.reprot_bottom_jam_title)?.text =
                                reportEvent.title
                            findViewById<TextView>(R.id.reprot_bottom_jam_content)?.text =
                                reportEvent.content
                            voteLayout?.let { setPanelPeekHeight(it) }
                            PoiBaseBamaiLog.g(TAG, "showDialog:SHOW_TYPE_SDK_DATA:$reportEvent")
                        }
                    } catch (e: Exception) {
                        PoiBaseBamaiLog.g(TAG, "showDialog:SHOW_TYPE_SDK_DATA failed:$e")
                        mViewModel?.closeEvent?.value = "extendData parse failed"
                    }
                }
                3 -> {
                    inflateRiskLayout()
                    // A missing risk detail logs, closes the window with a reason and returns,
                    // after the risk stub has already been inflated.
                    val riskDetail: RisEventDetail = extendData?.risEventDetail ?: run {
                        PoiBaseBamaiLog.g(
                            TAG,
                            "showDialog:SHOW_TYPE_SDK_DATA_RISK_EVENT: but risEventDetail is null"
                        )
                        mViewModel?.closeEvent?.value = "risEventDetail is null"
                        return
                    }

                    findViewById<ImageView>(R.id.reprot_bottom_risk_icon)?.apply {
                        setImageResource(CommonUtil.getRiskDrawableId(riskDetail.rise_type.toInt()))
                    }
                    findViewById<TextView>(R.id.reprot_bottom_risk_title)?.text =
                        riskDetail.rise_title
                    findViewById<TextView>(R.id.reprot_bottom_risk_brief)?.text =
                        riskDetail.rise_brief
                    // The risk texts are filled whether or not the picture view exists. The
                    // picture load and the peek height update happen only when it does.
                    if (findViewById<ImageView>(R.id.reprot_bottom_risk_picview) != null) {
                        mViewModel?.takeIf { riskDetail.rise_pic_url.isNotEmpty() }?.let {
                            // Only the first entry of rise_pic_url is loaded, and only when the
                            // list contains at least one URL. The image is requested only while a
                            // view model is present.
                            GlideWrapper.i(context)
                                .k(riskDetail.rise_pic_url.get(0))
                                .J(object : RequestWrapperListener<Drawable> {
                                    override fun onLoadFailed(
                                        e: GlideWrapperException?,
                                        o: Any?,
                                        b: Boolean
                                    ): Boolean {
                                        // The failure and success callbacks send the same
                                        // risk-card event with the trip id, marked "no" or "yes".
                                        mViewModel?.eventVoteParams?.let {
                                            OmegaUtil.pub_map_selfdriving_riskcard_sw(
                                                it.omageAttrs.get("tripid"),
                                                "no"
                                            )
                                        }
                                        return false
                                    }

                                    override fun onResourceReady(
                                        drawable: Drawable?,
                                        o: Any?,
                                        b: Boolean
                                    ): Boolean {
                                        mViewModel?.eventVoteParams?.let {
                                            OmegaUtil.pub_map_selfdriving_riskcard_sw(
                                                it.omageAttrs.get("tripid"),
                                                "yes"
                                            )
                                        }
                                        return false
                                    }
                                })
                                .T(
                                    CenterCropTransformation(),
                                    RoundRectTransformation(4)
                                )
                                .N(it.riskPicWidth, it.riskPicHeight)
                                .F(findViewById<ImageView>(R.id.reprot_bottom_risk_picview))
                        }

                        voteLayout?.let { setPanelPeekHeight(it) }
                        PoiBaseBamaiLog.g(TAG,
                            "showDialog:SHOW_TYPE_SDK_DATA_RISK_EVENT:$riskDetail"
                        )
                    }
                }
                // Type 4 takes its detail from extendData instead of fetching it, but still
                // fetches the comments and comment config.
                4 -> {
                    showEventContainerDetail(extendData?.eventDetail)
                    voteLayout?.let { setPanelPeekHeight(it) }
                    getCommentList()
                    getCommentConfig()
                }
                else -> {
                }
            }

        }
    }

    private fun inflateJamLayout() {
        if (mReportJamLayout != null) return
        // ViewStub.inflate removes the stub from the hierarchy, so a second lookup would return
        // null. The null check above prevents that second call.
        findViewById<ViewStub>(R.id.vs_report_jam_layout).inflate()
        mReportJamLayout = findViewById(R.id.reprot_bottom_jam_layout)
        findViewById<TextView>(R.id.reprot_bottom_jam_title)
            ?.paint?.setFakeBoldText(true)
    }

    private fun inflateRiskLayout() {
        if (mReportRiskLayout != null) return
        findViewById<ViewStub>(R.id.vs_report_risk_layout).inflate()
        mReportRiskLayout = findViewById(R.id.reprot_bottom_risk_layout)
        findViewById<TextView>(R.id.reprot_bottom_risk_title)
            ?.paint?.setFakeBoldText(true)
        findViewById<ImageView>(R.id.reprot_bottom_risk_picview)?.let {
            // The cast needs RelativeLayout params on the picture view. Its height comes from
            // riskPicHeight, or 0 without a view model.
            val lp = it.layoutParams as RelativeLayout.LayoutParams
            lp.height = mViewModel?.riskPicHeight ?: 0
            it.layoutParams = lp
            // Tapping the risk picture closes the window with the "risk click" reason.
            it.setOnClickListener {
                mViewModel?.closeEvent?.value = "risk click"
            }
        }
    }

    internal fun setPanelPeekHeight(voteLayoutContainer: View) {
        // Posted so every height is read after layout. Peek height = vote layout + handle + detail
        // container + 10dp; for example, 200 + 24 + 400 + 20 = 644px at density 2.
        post {
            val btnContainerHeight = DimenUtil.dip2px(context, 10f)
            val peekHeight = voteLayoutContainer.height +
                findViewById<ImageView>(R.id.iv_handle).height +
                getEventDetailContainerHeight()  +
                btnContainerHeight
            // Clearing the flag lets handleGetCommentListSuccess add its 40dp once on top of this
            // new base.
            mBarragePeekAdded = false
            mViewModel?.setPanelPeekHeight(peekHeight)
            PoiBaseBamaiLog.b(TAG, "setPanelPeekHeight = $peekHeight")
        }
    }

    internal fun resetCountDownTime() {
        // Restarts the countdown only when auto-close is enabled in the vote params.
        if (mViewModel != null) {
            val params = mViewModel?.eventVoteParams
            if(params != null) {
                 if (params.isAutoClose) {
                     mEventDetailViewContainer.restartCountDown(8)
                 }
            }
        }
    }

    internal fun isLoading(): Boolean {
        // Reports loading only from the dialog's visibility, which showDialog sets to visible for
        // types 0 and 1.
        return findViewById<LoadingView>(R.id.loading_dialog).visibility == VISIBLE
    }

    companion object {

        private const val TAG = "UserParticipationContainer"
    }
}
