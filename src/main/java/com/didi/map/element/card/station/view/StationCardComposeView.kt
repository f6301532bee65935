/*
 * Hosts a station pickup card with two child pages, a function-area list and a confirm page, and
 * switches between them with animations. updateStationViewData stores the scene param, station
 * info and tracking entity, loads the header icon through Glide, and passes the data on to both
 * child pages. The function-area page's next-step callback opens the confirm page, the back button
 * returns to the function-area page, and the close button is passed to the registered listener.
 * Every constructor calls initView, which binds the lateinit views, so no other method can run
 * before it. setTouchEnable can block all touch input to the card.
 */
package com.didi.map.element.card.station.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.didi.map.element.card.MapFlowSceneParam
import com.didi.map.element.card.station.model.MapStationTrackEntity
import com.didi.map.element.draw.R
import com.sdk.poibase.model.RpcPoiBaseInfo
import com.sdk.poibase.model.poi.StationV3FunctionArea
import com.sdk.poibase.model.poi.StationV3Info

class StationCardComposeView : ConstraintLayout, View.OnClickListener, StationSubFunAreaView.OnNextStepClickListener {

    /**
     * Starts at -1, which updatePageMode treats like any value other than 2, so the close button
     * stays hidden.
     */
    private var pageMode = -1
    private lateinit var mCloseImageView: ImageView
    private lateinit var mTopImageView: ImageView

    //返回确定上车点页面按钮
    private lateinit var mConfirmViewBackBtn: FrameLayout
    private lateinit var mFunAreaView: StationSubFunAreaView
    private lateinit var mConfirmView: StationSubConfirmView

    private var mMapStationCardListener: IMapStationComposeListener? = null

    /**
     * When false, dispatchTouchEvent returns false for every event, so no child of this card
     * receives touches.
     */
    private var mTouchEnable = true

    private var mapStationTrackEntity: MapStationTrackEntity? = null

    private var mPageParam: MapFlowSceneParam? = null

    private fun enterConfirmPageWithAnim() {
        // The outgoing page's list height is read before that page is hidden and is given to the
        // confirm page, so the new page starts at the same height and the card does not jump in
        // size.
        val contentH = mFunAreaView.listCardHeight
        mFunAreaView.visibility = View.GONE
        mConfirmView.visibility = View.VISIBLE
        mConfirmView.updateListCardHeight(contentH)
        mConfirmView.startShowPageAnim(contentH)
        mConfirmViewBackBtn.visibility = View.VISIBLE
        // The back button is made visible first and then fades in from alpha 0 to 1 over 250 ms.
        ObjectAnimator.ofFloat(mConfirmViewBackBtn, "alpha", 0.0f, 1.0f).apply {
            duration = 250
        }.start()
        // The invalid recommended point exposure is tracked only when the scene param sets
        // showInvalidPoi; the confirm page was made visible just above, so the inner check always
        // passes here.
        if(mPageParam?.showInvalidPoi == true){
            if (mConfirmView.visibility == View.VISIBLE) {
                mConfirmView.trackInvalidRecommendPointSw()
            }
        }
    }

    private fun exitConfirmPageToComposeWithAnim() {
        // Does the reverse of enterConfirmPageWithAnim: the confirm page's height is carried back
        // to the function-area page.
        val contentH = mConfirmView.listCardHeight
        mConfirmView.visibility = View.GONE
        mFunAreaView.visibility = View.VISIBLE
        mFunAreaView.updateListCardHeight(contentH)
        mFunAreaView.startShowPageAnim(contentH)
        // The button is hidden at once and the fade leaves its alpha at 0; the enter animation
        // starts again from 0.
        mConfirmViewBackBtn.visibility = View.GONE
        ObjectAnimator.ofFloat(mConfirmViewBackBtn, "alpha", 1.0f, 0.0f).apply {
            duration = 250
        }.start()
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView()
    }


    private var mStationV3Info: StationV3Info? = null


    private fun initView() {
        // Inflates straight into this ConstraintLayout, so the layout's children become direct
        // children of this view.
        LayoutInflater.from(context).inflate(R.layout.map_station_card_view, this)

        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        setBackgroundResource(R.drawable.map_station_dialog_bg)

        mTopImageView = findViewById(R.id.map_station_welcome_dialog_head)

        mCloseImageView = findViewById(R.id.map_station_close_image)
        mConfirmViewBackBtn = findViewById(R.id.map_station_confirm_back_container)

        mFunAreaView = findViewById(R.id.station_compose_view)

        mConfirmView = findViewById(R.id.station_confrim_view)

        // Registers this view as the next-step listener, which is how onNextStepClick reaches
        // enterConfirmPageWithAnim.
        mFunAreaView.setMOnNextStepClickListener(this)
        mCloseImageView.setOnClickListener(this)
        mConfirmViewBackBtn.setOnClickListener(this)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
       return if(mTouchEnable) {
           super.dispatchTouchEvent(ev)
       }else{
           false
       }
    }

    fun getBubbleText(): String {
        return mFunAreaView.getBubbleText()
    }


    fun updateStationViewData(
        poiParam: MapFlowSceneParam?,
        stationV3Info: StationV3Info?,
        mSelectedPoi: RpcPoiBaseInfo?,
        entity: MapStationTrackEntity?
    ) {
        // All three fields are stored before the null check, so a null stationV3Info clears the
        // stored info, and updateStationViewImage then does nothing; the child pages keep their
        // earlier data.
        mPageParam = poiParam
        mStationV3Info = stationV3Info
        mapStationTrackEntity = entity

        if (stationV3Info == null) return

        // Clears any earlier request on the header view before starting a new load, so an older
        // image cannot replace the newer one. The application context keeps the load independent
        // of the host screen's lifecycle.
        Glide.with(context.applicationContext).clear(mTopImageView)
        Glide.with(context.applicationContext)
            .load(stationV3Info.stationIconV65)
            .placeholder(R.drawable.map_station_compose_page_default)
            .error(R.drawable.map_station_compose_page_default)
            .into(mTopImageView)
        mFunAreaView.updateStationViewData(stationV3Info, mSelectedPoi, entity)
        mConfirmView.updateStationViewData(poiParam, stationV3Info, mSelectedPoi, entity)
        // Unlike the entry path, this tracks only when the confirm page is already showing, which
        // means the data was refreshed while the user was on that page.
        if(mPageParam?.showInvalidPoi == true){
            if (mConfirmView.visibility == View.VISIBLE) {
                mConfirmView.trackInvalidRecommendPointSw()
            }
        }
    }

    fun setOnStationConfirmListener(confirmListener: StationSubConfirmView.OnMapStationConfirmListener) {
        mConfirmView.setOnStationConfirmListener(confirmListener)
    }

    fun setOnStationListListener(listener: IMapStationComposeListener?) {
        // Kept so that onClick can report a close click; the function-area page gets the same
        // listener.
        this.mMapStationCardListener = listener
        mFunAreaView.setOnStationListListener(listener)
    }

    /**
     * 用于控制点击事件状态：
     * true:可使用（默认）
     * false:不可点击
     */
    fun setTouchEnable(isEnable: Boolean) {
        // Along with blocking touch dispatch, this enables or disables the confirm buttons on both
        // child pages.
        this.mTouchEnable = isEnable
        mConfirmView.setConfirmButtonClickableAndEnable(isEnable)
        mFunAreaView.setConfirmButtonClickableAndEnable(isEnable)
    }

    /**
     * 显示功能区页面，隐藏确认页面及返回按钮
     */
    fun showFunctionAreaView() {
        // Switches pages right away, with no animation and without carrying the list height.
        mConfirmViewBackBtn.visibility = View.GONE
        mConfirmView.visibility = View.GONE
        mFunAreaView.visibility = View.VISIBLE
    }

    override fun onClick(v: View) {
        // A click on any other view id is ignored.
        when (v.id) {
            R.id.map_station_close_image -> {
                mMapStationCardListener?.onCloseImageClick()
            }

            R.id.map_station_confirm_back_container -> {
                exitConfirmPageToComposeWithAnim()
            }
        }
    }

    override fun onNextStepClick() {
        enterConfirmPageWithAnim()
    }

    interface IMapStationComposeListener {
        /**
         * 点击关闭按钮
         */
        fun onCloseImageClick()

        /**
         * 点击确定上车按钮
         */
        fun onConfirmButtonClick()

        fun onStationGuideClick()

        /**
         * 地图选中推荐功能区上车点时
         */
        fun onSelectFunctionArea(selectedFunctionArea: StationV3FunctionArea?)

        /**
         * 不在合法上车点区域
         */
        fun onBoardAddressNotExists()
    }

    fun updatePageMode(pageMode: Int) {
        this.pageMode = pageMode
        // For example, mode 2 shows the close button, while 0 or -1 hides it; the function-area
        // page receives the mode in every case.
        when (pageMode) {
            2 -> {
                mCloseImageView.visibility = View.VISIBLE
            }
            else -> {
                mCloseImageView.visibility = View.GONE
            }
        }
        mFunAreaView.updatePageMode(pageMode)
    }

    fun updateStationViewImage() {
        // Reloads the header from the info stored by the last updateStationViewData call, using
        // the same placeholder and error image.
        if (mStationV3Info != null) {
            Glide.with(context.applicationContext).clear(mTopImageView)
            Glide.with(context.applicationContext)
                .load(mStationV3Info?.stationIconV65)
                .placeholder(R.drawable.map_station_compose_page_default)
                .error(R.drawable.map_station_compose_page_default)
                .into(mTopImageView)
        }
    }
}
