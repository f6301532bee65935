/*
 * Hosts the event page as a fragment that also answers the popup interface. onViewCreated takes a
 * per-fragment UserEXPViewModel and the activity-wide UserEXPCommonViewModel, and reads the fix
 * info from the arguments. It then builds the vote presenter and the container, subscribes the
 * container to the view model's results, and hands it the shared params. Later interface calls are
 * passed on to the container, and any closeEvent value removes the fragment.
 */
package com.didi.sdk.keyreport.userexp.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.didi.sdk.keyreport.R
import com.didi.sdk.keyreport.reportparameter.input.EventVoteParams
import com.didi.sdk.keyreport.reportparameter.input.FixInfo
import com.didi.sdk.keyreport.tools.CommonUtil
import com.didi.sdk.keyreport.ui.widge.popupdialog.IBottomPopupWindowDialog
import com.didi.sdk.keyreport.ui.widge.popupdialog.VoteViewPresenter
import com.didi.sdk.keyreport.userexp.viewmodel.UserEXPCommonViewModel
import com.didi.sdk.keyreport.userexp.viewmodel.UserEXPViewModel
import com.didi.sdk.keyreport.userexp.widget.ExpCommentView

/**
 * The user-experience page of an event: the event and its comments in a bottom sheet, the vote
 * buttons under it. The entry hands the params through UserEXPCommonViewModel, the page mode
 * through the arguments (PARAM_FULL_SCREEN, PARAM_HIDE_NAVIGATION, PARAM_SHOW_TYPE, PARAM_EXTEND_FIX_INFO).
 */
class UserEXPFragment : Fragment(), IBottomPopupWindowDialog {
    /**
     * Set in onViewCreated and cleared in onDestroyView, so forwarded calls do nothing while no
     * view exists.
     */
    private var container: UserEXPContainer? = null
    private var voteLayout: View? = null
    private lateinit var viewModel: UserEXPViewModel

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.report_user_exp_fragment, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(UserEXPViewModel::class.java)
        val common = ViewModelProvider(requireActivity()).get(UserEXPCommonViewModel::class.java)
        // Without arguments every read falls back: flags false, show type 0, fix info null.
        val args = arguments ?: Bundle()
        viewModel.fixInfo = args.getSerializable("PARAM_EXTEND_FIX_INFO") as FixInfo?
        CommonUtil.setIsNightMode(viewModel.fixInfo?.isNightMode == true)
        val vote = view.findViewById<View>(R.id.vote_layout)
        voteLayout = vote
        // Any finished vote, avoid (0) included, posts closeEvent and so closes the page.
        viewModel.voteViewPresenter = VoteViewPresenter(vote) { _, _ -> viewModel.closeEvent.value = "vote" }
        val c = view.findViewById<UserEXPContainer>(R.id.user_exp_container)
        container = c
        c.init(viewModel, view.findViewById(R.id.user_exp_title_bar), view.findViewById(R.id.user_exp_commit_layout))
        // Observers are bound to the view's lifecycle, so they stop with onDestroyView and a new
        // view subscribes afresh.
        viewModel.voteDetailResultEvent.observe(viewLifecycleOwner) { c.handleGetVoteDetailSuccess(it) }
        viewModel.voteDetailFailEvent.observe(viewLifecycleOwner) { c.handleGetVoteDetailFailed() }
        viewModel.commentListEvent.observe(viewLifecycleOwner) { c.handleGetCommentListSuccess(it.first, it.second) }
        viewModel.commentFailEvent.observe(viewLifecycleOwner) { c.handleGetCommentListFailed() }
        // The reason string is ignored: "vote", "close click" and "slide hide" all remove the
        // page.
        viewModel.closeEvent.observe(viewLifecycleOwner) { dismiss(false) }
        c.showDialog(common.eventVoteParams, args.getBoolean("PARAM_FULL_SCREEN"),
            args.getBoolean("PARAM_HIDE_NAVIGATION"), args.getInt("PARAM_SHOW_TYPE"), common.extendData, vote)
    }

    override fun onDestroyView() {
        container?.releaseEventDetailViewContainer()
        container = null
        // The flag is static on ExpCommentView and shared by every page, so it is set back for the
        // next one.
        ExpCommentView.expCommentFirstFlag = true
        super.onDestroyView()
    }

    override fun showDialog(params: EventVoteParams?, autoClose: Boolean, isFullScreen: Boolean, showType: Int,
                            extendData: IBottomPopupWindowDialog.ExtendData?) {
        // The hide-navigation flag comes from the arguments, not from the caller.
        container?.showDialog(params, isFullScreen, arguments?.getBoolean("PARAM_HIDE_NAVIGATION") == true,
            showType, extendData, voteLayout)
    }

    override fun dismiss(isHideAllPopupPage: Boolean) {
        // The guard keeps a second dismiss from removing the fragment again;
        // commitAllowingStateLoss lets the removal run even after the activity saved its state.
        if (isAdded && !isRemoving) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    override fun isEventVoteBottomViewOpen() = isAdded && !isRemoving

    /**
     * viewModel is lateinit and set only in onViewCreated, so the view check keeps these reads
     * from throwing before then.
     */
    override fun isAutoShow() = view != null && viewModel.eventVoteParams?.isAutoShow == true

    override fun resetCountDownTime() {
        container?.resetCountDownTime()
    }

    override fun getEventVoteBottomViewEventInfo() = if (view != null) viewModel.getEventInfo() else null

    override fun onPause() {
        super.onPause()
        container?.onPause()
    }

    override fun onResume() {
        super.onResume()
        container?.onResume()
    }

    companion object {
        fun newInstance(arguments: Bundle): UserEXPFragment = UserEXPFragment().apply { this.arguments = arguments }
    }
}
