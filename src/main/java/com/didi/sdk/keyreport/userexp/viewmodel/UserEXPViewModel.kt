/*
 * Holds the state behind the user-experience page and calls the event service for it. The three
 * fetch methods need eventVoteParams and return at once while it is null; they and like also send
 * fixInfo, which the page sets beforehand. Results go to LiveData fields that the page observes.
 * Detail and comment outcomes each have a success stream and a failure stream, and closeEvent
 * fires when the sheet is swiped away or the close button is tapped. The bottom-sheet callback
 * slides the title bar and comment box using the animators and heights the page registers.
 */
package com.didi.sdk.keyreport.userexp.viewmodel

import android.animation.ObjectAnimator
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.didi.sdk.keyreport.Constant
import com.didi.sdk.keyreport.NetworkParameter
import com.didi.sdk.keyreport.reportparameter.input.EventVoteParams
import com.didi.sdk.keyreport.reportparameter.input.FixInfo
import com.didi.sdk.keyreport.tools.DimenUtil
import com.didi.sdk.keyreport.tools.RpcServiceEventVote
import com.didi.sdk.keyreport.ui.widge.popupdialog.IBottomPopupWindowDialog
import com.didi.sdk.keyreport.ui.widge.popupdialog.VoteViewPresenter
import com.didi.sdk.keyreport.unity.EventDetail
import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didi.sdk.keyreport.userexp.entry.BarrageData
import com.didi.sdk.keyreport.userexp.entry.ExpCommentEntry
import com.didi.sdk.keyreport.userexp.entry.ExpCommentResult
import com.didi.sdk.keyreport.userexp.entry.ExpGreatRequest
import com.didi.sdk.keyreport.userexp.entry.ExpGroupIdEntry
import com.didi.sdk.keyreport.userexp.widget.EventWindowContainerV1
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.omega.sdk.Omega
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.IOException

/** The user-experience page's data: the event, its comments and likes, and the sheet's state. */
class UserEXPViewModel(application: Application) : AndroidViewModel(application) {
    var fixInfo: FixInfo? = null
    var eventVoteParams: EventVoteParams? = null
    var changeListener: EventVoteParams.EventVoteListener? = null
    var isRiskIcon = false
    var mDetailResult: EventVoteDetail? = null
    var voteViewPresenter: VoteViewPresenter? = null
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    val voteDetailResultEvent = MutableLiveData<EventVoteDetail>()
    val voteDetailFailEvent = MutableLiveData<String>()
    val commentListEvent = MutableLiveData<Pair<ExpCommentEntry, List<BarrageData>>>()
    val commentFailEvent = MutableLiveData<String>()
    /** Set with the reason when the page is to close. */
    val closeEvent = MutableLiveData<String>()

    private val screenWidth = application.resources.displayMetrics.widthPixels
    val riskPicWidth = screenWidth - DimenUtil.dip2px(application, 40f)
    /**
     * Keeps the picture at a 335:188 ratio at the available width. Example: with a 1080 px screen
     * and 40 dp converted to 120 px, the width is 960 and the height is 960 × 188 / 335 = 538 px
     * after integer division.
     */
    val riskPicHeight = riskPicWidth * 188 / 335
    /**
     * The risk event's height is the picture's height plus a fixed 120 dp.
     */
    val riskEventHeight = riskPicHeight + DimenUtil.dip2px(application, 120f)
    val bigPicEventHeight = DimenUtil.dip2px(application, 260f)

    private var eventInfo: IBottomPopupWindowDialog.EventInfo? = null
    /**
     * Clock time in ms of the last detail reply; fetchEventVoteDetail compares it with now to
     * decide whether mDetailResult may be reused.
     */
    private var receiveDetailTime = 0L
    /**
     * Filled by fetchExpCommentConfig; like sends it as group_id only after a config reply has set
     * it.
     */
    private var groupId: String? = null
    private var titleBarAnimator: ObjectAnimator? = null
    private var titleBarHeight = 0
    private var commitLayoutAnimator: ObjectAnimator? = null
    private var commitLayoutHeight = 0
    /**
     * Created on first use and shared by every request this ViewModel makes.
     */
    private val service: RpcServiceEventVote by lazy {
        NetworkParameter.getRpcService(getApplication(), RpcServiceEventVote::class.java, Constant.REPORT_HOST)
    }

    fun setEventInfo(info: IBottomPopupWindowDialog.EventInfo) {
        eventInfo = info
    }

    fun getEventInfo() = eventInfo

    fun setReceiveDetailTime(time: Long) {
        receiveDetailTime = time
    }

    fun setPanelPeekHeight(height: Int) {
        bottomSheetBehavior?.peekHeight = height
    }

    fun setTitleBarAnimator(animator: ObjectAnimator, height: Int) {
        titleBarAnimator = animator
        titleBarHeight = height
    }

    fun setCommitLayoutAnimator(animator: ObjectAnimator, height: Int) {
        commitLayoutAnimator = animator
        commitLayoutHeight = height
    }

    fun sendOmega(eventId: String) {
        Omega.trackEvent(eventId, eventVoteParams?.omageAttrs)
    }

    /** A detail received within the last minute is used again instead of asking the server. */
    fun fetchEventVoteDetail() {
        val params = eventVoteParams ?: return
        val kept = mDetailResult
        // Reused only for the same event and within 60,000 ms. A detail received at time t and
        // requested again at t+59 s is replayed; at t+61 s it is fetched again.
        if (kept != null && kept.event_id == params.eventId && System.currentTimeMillis() - receiveDetailTime < 60_000L) {
            handleGetVoteDetailSuccess(kept)
            return
        }
        service.fetchEventVoteDetail(NetworkParameter.getEventDetailParameter(fixInfo, params.eventId, getApplication()),
            object : RpcService.Callback<EventVoteDetail> {
                override fun onSuccess(result: EventVoteDetail?) {
                    // Stored even when it is an error reply, so a repeat request within a minute
                    // replays that failure.
                    mDetailResult = result
                    receiveDetailTime = System.currentTimeMillis()
                    handleGetVoteDetailSuccess(result)
                }

                override fun onFailure(e: IOException?) {
                    // An IOException without a message still posts "failed", so observers always
                    // get a non-null reason.
                    voteDetailFailEvent.value = e?.message ?: "failed"
                }
            })
    }

    fun handleGetVoteDetailSuccess(result: EventVoteDetail?) {
        if (result != null && result.errno == 0) {
            voteDetailResultEvent.value = result
        } else {
            // The reason is the server's errmsg, or "no detail" when the reply or its message is
            // null.
            voteDetailFailEvent.value = result?.errmsg ?: "no detail"
        }
    }

    fun fetchExpCommentList() {
        val params = eventVoteParams ?: return
        service.fetchCommentList(NetworkParameter.getEventDetailParameter(fixInfo, params.eventId, getApplication()),
            object : RpcService.Callback<ExpCommentResult> {
                override fun onSuccess(result: ExpCommentResult?) {
                    val data = result?.data
                    // A null reply, a nonzero status or missing data all go to the failure stream;
                    // a missing list counts as empty.
                    if (result == null || result.status != 0 || data == null) {
                        commentFailEvent.value = result?.message ?: "no comments"
                        return
                    }
                    // Each comment becomes one barrage entry with its text and the first user's
                    // avatar, which is null when there are no users.
                    val barrage = data.list.orEmpty().map { BarrageData(it.contentText, it.users?.firstOrNull()?.avatarUrl) }
                    commentListEvent.value = Pair(data, barrage)
                }

                override fun onFailure(e: IOException?) {
                    commentFailEvent.value = e?.message ?: "failed"
                }
            })
    }

    fun fetchExpCommentConfig() {
        val params = eventVoteParams ?: return
        service.fetchCommentConfig(NetworkParameter.getEventDetailParameter(fixInfo, params.eventId, getApplication()),
            object : RpcService.Callback<ExpGroupIdEntry> {
                override fun onSuccess(result: ExpGroupIdEntry?) {
                    // A failed or nonzero reply leaves groupId unchanged, so likes go out without
                    // group_id until a config arrives.
                    if (result != null && result.status == 0) {
                        groupId = result.data.id
                    }
                }

                override fun onFailure(e: IOException?) {}
            })
    }

    fun addExpGreat(commentId: String) = like("add", commentId)

    fun delExpGreat(commentId: String) = like("del", commentId)

    private fun like(op: String, commentId: String) {
        // A userid that is missing or not a number is sent as uid 0.
        val request = ExpGreatRequest(uid = fixInfo?.userid?.toLongOrNull() ?: 0, entry_id = commentId)
        val params = NetworkParameter.getCommonParameter(fixInfo, getApplication())
        params["op"] = op
        params["biz_type"] = request.biz_type
        params["relate_type"] = request.relate_type
        params["uid"] = request.uid
        params["entry_id"] = request.entry_id ?: ""
        groupId?.let { params["group_id"] = it }
        // Neither callback changes any state or reports back to the page, so a failed like goes
        // unnoticed.
        service.likeComment(params, object : RpcService.Callback<String> {
            override fun onSuccess(result: String?) {}
            override fun onFailure(e: IOException?) {}
        })
    }

    /** Shows the title bar and the comment box while the sheet is open, hides them while it is collapsed. */
    fun getBottomSheetCallback() = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    // On expand, the title bar slides from its height above into place and the
                    // comment box from its height below; collapse runs both in reverse.
                    slide(titleBarAnimator, -titleBarHeight.toFloat(), 0f)
                    slide(commitLayoutAnimator, commitLayoutHeight.toFloat(), 0f)
                    sendOmega("map_report_detail_expand_sw")
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    slide(titleBarAnimator, 0f, -titleBarHeight.toFloat())
                    slide(commitLayoutAnimator, 0f, commitLayoutHeight.toFloat())
                }
                // Swiping the sheet hidden closes the whole page; other states, such as dragging,
                // are ignored.
                BottomSheetBehavior.STATE_HIDDEN -> closeEvent.value = "slide hide"
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    private fun slide(animator: ObjectAnimator?, from: Float, to: Float) {
        // Does nothing until the page registers the animator. The same animator is reused, so its
        // values are set again before each start.
        animator ?: return
        animator.setFloatValues(from, to)
        animator.start()
    }

    /** The event window's close button closes the page; its picture opens the sheet. */
    fun getEventWindowActionListener(detail: EventDetail?, title: TextView) =
        object : EventWindowContainerV1.OnEventWindowActionListener {
            override fun onClose() {
                sendOmega("map_report_window_close_ck")
                closeEvent.value = "close click"
            }

            override fun onMediaClick(url: String?) {
                // If the page registered getBottomSheetCallback, expanding the sheet also runs its
                // expand animations and tracking.
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
}
