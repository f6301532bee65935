package com.didi.sdk.keyreport.userexp.viewmodel

import androidx.lifecycle.ViewModel
import com.didi.sdk.keyreport.reportparameter.input.EventVoteParams
import com.didi.sdk.keyreport.ui.widge.popupdialog.IBottomPopupWindowDialog

/** What the report entry hands to the user-experience page (kept per activity). */
class UserEXPCommonViewModel : ViewModel() {
    var extendData: IBottomPopupWindowDialog.ExtendData? = null
    var eventVoteParams: EventVoteParams? = null
}
