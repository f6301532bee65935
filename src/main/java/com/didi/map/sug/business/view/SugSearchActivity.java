/*
 * Lets a driver pick a destination point of interest, either by typing a keyword or from a list
 * that starts as the caller's history or as recommendations. Every edit to the search box goes
 * through mTextWatcher. A non-empty keyword is sent to the search model with the current city id,
 * and the results replace the shared mPOIList that the list adapter shows. At startup the city is
 * taken from a cached reverse-geocode result when it is close enough, and otherwise is requested
 * from the POI base API. A tapped item goes back to the caller as the "params_poi" extra, either
 * directly, after a confirm dialog, or after the static distance checker agrees.
 */
package com.didi.map.sug.business.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.common.map.model.LatLng;
import com.didi.flp.utils.CoordinateUtils;
import com.didi.map.sug.R;
import com.didi.map.sug.base.ResultCallback;
import com.didi.map.sug.business.data.POI;
import com.didi.map.sug.business.data.QueryAddress;
import com.didi.map.sug.business.data.QueryAddressRec;
import com.didi.map.sug.business.data.SugDriverInfo;
import com.didi.map.sug.business.model.ICheckDistanceModel;
import com.didi.map.sug.business.model.ISearchAddressModel;
import com.didi.map.sug.business.model.OnCheckDistanceListener;
import com.didi.map.sug.business.model.SearchAddressModel;
import com.didi.map.sug.utils.ApolloUtil;
import com.didi.map.sug.utils.Dialoghelper;
import com.didi.map.sug.utils.MapSugLogger;
import com.didi.map.sug.utils.OldManUtil;
import com.didi.map.sug.utils.SugOmegaHelper;
import com.didi.map.sug.utils.SugUtils;
import com.didi.map.sug.utils.ToastUtil;
import com.didi.map.sug.utils.VoiceAssistantController;
import com.didi.map.sug.widget.DiDiDialog;
import com.didi.map.sug.widget.DialogListener;
import com.didi.map.sug.widget.MyDialog;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.poibase.AddressGetUserInfoCallback;
import com.sdk.poibase.IPoiBaseApi;
import com.sdk.poibase.PoiBaseApiFactory;
import com.sdk.poibase.model.IHttpListener;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Callers start it through one of the static startSearchActivityForResult overloads, which put the
 * four extras that onCreate reads back.
 */
public class SugSearchActivity extends FragmentActivity {

    private static final String TAG = "SugSearchActivity";
    /**
     * Backing list shared with the adapter: it is cleared and refilled in place, so the adapter
     * must be told with notifyDataSetChanged instead of being given a new list.
     */
    private List<POI> mPOIList = new ArrayList<POI>();
    private ListView mSearchListView;
    private EditText mSearchEditText;
    private SearchPOIListAdapter mSearchPOIListAdapter;
    /**
     * History passed in by the caller; it is kept so it can be shown again whenever the search box
     * becomes empty.
     */
    private List<POI> mHistoryPOIList;
    private LinearLayout mSearchNoResult;
    private ISearchAddressModel mSearchAddressModel;
    /**
     * City taken from driverInfo or from location; it is what the city picker receives, and
     * onActivityResult does not change it.
     */
    private String mCurrentCityName;
    private TextView mCityNameView;
    /**
     * City shown in the header; it changes when the picker returns or when a reverse-geocode
     * result arrives.
     */
    private String mCityName;
    /**
     * City id sent with every keyword and recommendation query; it starts from driverInfo and is
     * replaced by the reverse-geocode result or the picker's choice.
     */
    private int mCityId;
    private View mSelectCityView;
    private SugDriverInfo driverInfo;
    private LinearLayout mTipBar;
    private TextView mTipBarContent;
    private IPoiBaseApi mPoiBaseApi;
    private boolean isOnResume;
    /**
     * Static, so it is shared by all instances and outlives the launch call that set it; onDestroy
     * sets it back to null.
     */
    private static ICheckDistanceModel mCheckDistanceModel;
    private boolean isModifyDest;
    /**
     * Item tapped last; it is kept in a field because the distance listener reads it later, after
     * the check has finished.
     */
    private POI poi;

    /**
     * Drives the list from the text box: typing, a spoken address written by the voice assistant,
     * or clearing the box all arrive in afterTextChanged.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
           
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }

        @Override
        public void afterTextChanged(Editable edit) {
            String keyword = edit.toString();
            if (!TextUtils.isEmpty(keyword)) {
                // 根据关键字搜索
                if (mSearchAddressModel != null) {
                    // Results go through updatePoiList, which checks the box again, so a reply
                    // that comes back after the box was cleared still shows history.
                    mSearchAddressModel.getQueryAddress(SugSearchActivity.this, driverInfo, keyword,
                            mCityId, new ResultCallback<QueryAddress>() {
                                @Override
                                public void success(QueryAddress qe) {
                                    updatePoiList(qe);
                                }

                                @Override
                                public void failure(Throwable t) {
                                    mSearchNoResult.setVisibility(View.VISIBLE);
                                    SugOmegaHelper.add("tech_map_http_res_fail").add("name", "https://search.example/textsearch").add("type", "1").report();
                                }
                            });
                }
            }else {
                // Unlike onCreate, a history list that is non-null but empty gives an empty list
                // here, and recommendations are fetched only when the history is null.
                clearPOIList();
                hideTheTip();
                //如果关键字为空，那列表显示历史地址
                if(mHistoryPOIList != null){
                    mPOIList.addAll(mHistoryPOIList);
                    if (mSearchPOIListAdapter == null) {
                        mSearchPOIListAdapter = new SearchPOIListAdapter(SugSearchActivity.this, mPOIList);
                        mSearchListView.setAdapter(mSearchPOIListAdapter);
                    }else {
                        mSearchPOIListAdapter.notifyDataSetChanged();
                    }
                }else {
                    tryGetRecomend();
                }
            }
        }
    };

    /**
     * Null check because the watcher can fire before the tip bar has been looked up.
     */
    private void hideTheTip() {
        if (mTipBar != null) {
            mTipBar.setVisibility(View.GONE);
        }
    }

    /**
     * Clears in place and notifies the adapter if there is one, so the list view never reads a
     * list that is out of step with it.
     */
    private void clearPOIList() {
        mPOIList.clear();
        if (mSearchPOIListAdapter != null) {
            mSearchPOIListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 尝试进行获取推荐地址
     */
    private void tryGetRecomend() {
        // Recommendations are fetched only for orders that OldManUtil.isOldManOrder accepts; for
        // other orders the list simply stays empty.
        if (mSearchAddressModel != null) {
            if (isNeedRecommend()) {
                // The success and failure callbacks both close this loading dialog before they
                // update the list.
                showLoadingDialog(true, 0, false, 10);
                mSearchAddressModel.getRecommendAddress(this, driverInfo, mCityId, new ResultCallback<QueryAddressRec>() {
                    @Override
                    public void success(QueryAddressRec qe) {
                        closeLoadingDialog();
                        updatePoiListRec(qe);
                    }

                    @Override
                    public void failure(Throwable t) {
                        closeLoadingDialog();
                        mSearchNoResult.setVisibility(View.VISIBLE);
                        SugOmegaHelper.add("tech_map_http_res_fail").add("name", "https://search.example/recommend").add("type", "1").report();
                    }
                });
            }
        }
    }

    /**
     * Launches without a distance checker, so a tap returns the item directly unless isModifyDest
     * asks for a confirm dialog.
     */
    public static void startSearchActivityForResult(FragmentActivity activity, ArrayList<POI> historyPOIList, SugDriverInfo driverInfo,
                                                    String title, int requestCode, boolean isModifyDest) {
        Intent intent = new Intent(activity, SugSearchActivity.class);
        intent.putParcelableArrayListExtra("history_list", historyPOIList);
        intent.putExtra("driver_info", driverInfo);
        intent.putExtra("title", title);
        intent.putExtra("is_modify_dest", isModifyDest);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startSearchActivityForResult(FragmentActivity activity, ICheckDistanceModel model, ArrayList<POI> historyPOIList, SugDriverInfo driverInfo,
                                                    String title, int requestCode, boolean isModifyDest) {
        // A null model leaves any checker that was stored before in place, because the field is
        // static.
        if (model != null) {
            mCheckDistanceModel = model;
        }
        Intent intent = new Intent(activity, SugSearchActivity.class);
        intent.putParcelableArrayListExtra("history_list", historyPOIList);
        intent.putExtra("driver_info", driverInfo);
        intent.putExtra("title", title);
        intent.putExtra("is_modify_dest", isModifyDest);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns without launching when the fragment is not attached to an activity; the result goes
     * to the fragment's own onActivityResult.
     */
    public static void startSearchActivityForResult(Fragment fragment, ArrayList<POI> historyPOIList, SugDriverInfo driverInfo,
                                                    String title, int requestCode, boolean isModifyDest) {
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), SugSearchActivity.class);
        intent.putParcelableArrayListExtra("history_list", historyPOIList);
        intent.putExtra("driver_info", driverInfo);
        intent.putExtra("title", title);
        intent.putExtra("is_modify_dest", isModifyDest);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startSearchActivityForResult(Fragment fragment, ICheckDistanceModel model, ArrayList<POI> historyPOIList, SugDriverInfo driverInfo,
                                                    String title, int requestCode, boolean isModifyDest) {
        // The model is stored before the fragment check, so it stays set even when no activity is
        // launched.
        if (model != null) {
            mCheckDistanceModel = model;
        }
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), SugSearchActivity.class);
        intent.putParcelableArrayListExtra("history_list", historyPOIList);
        intent.putExtra("driver_info", driverInfo);
        intent.putExtra("title", title);
        intent.putExtra("is_modify_dest", isModifyDest);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sug_search_layout);
        mSearchListView = (ListView) findViewById(R.id.search_lv_suggest);
        mSearchListView.setOnItemClickListener(mSearchListItemClickListener);
        mSearchEditText = (EditText) findViewById(R.id.search_et);
        mSearchEditText.addTextChangedListener(mTextWatcher);
        mSearchNoResult = (LinearLayout) findViewById(R.id.search_no_result);
        mCityNameView = (TextView) findViewById(R.id.city_name);
        mTipBar = (LinearLayout)findViewById(R.id.tips_bar);
        TextView titleText = (TextView) findViewById(R.id.sug_title_text);
        findViewById(R.id.sug_title_back).setOnClickListener(mBackClickListener);
        mSelectCityView = findViewById(R.id.pick_city);
        mSelectCityView.setOnClickListener(mSelectCityListener);
        mSearchNoResult.setOnClickListener(null);
        // Created before the intent is read, because tryGetRecomend further down needs the model
        // to be non-null.
        mSearchAddressModel = new SearchAddressModel(this);
        Intent intent = getIntent();
        if (intent != null) {
            mHistoryPOIList = intent.getParcelableArrayListExtra("history_list");
            driverInfo = intent.getParcelableExtra("driver_info");
            isModifyDest = intent.getBooleanExtra("is_modify_dest", false);
            if (driverInfo != null) {
                mCurrentCityName = driverInfo.cityName;
                mCityId = driverInfo.cityId;
                // FLAG_SECURE keeps this window's content out of screenshots and away from
                // displays that are not secure, for orders that OldManUtil accepts.
                if (OldManUtil.isOldManOrder(driverInfo)){
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
                MapSugLogger.getInstance().log2sd(TAG, "onCreate, driverInfo == " + driverInfo);
            } else {
                MapSugLogger.getInstance().log2sd(TAG, "onCreate, driverInfo == null");
            }

            // 标题
            String title = intent.getStringExtra("title");
            // A custom title also changes the hint of the search box; with no title, the default
            // title string is shown and the hint is left as it is.
            if (TextUtils.isEmpty(title)) {
                titleText.setText(getResources().getString(R.string.search_destion));
            } else {
                titleText.setText(title);
                mSearchEditText.setHint(R.string.mode_addvanced_setting_where_to_go);
            }
            // A history with at least one entry fills the list at once; an empty or missing
            // history falls back to recommendations.
            if (mHistoryPOIList != null && mHistoryPOIList.size() > 0) {
                if(mPOIList != null){
                    mPOIList.addAll(mHistoryPOIList);
                }
                mSearchPOIListAdapter = new SearchPOIListAdapter(this, mPOIList);
                mSearchListView.setAdapter(mSearchPOIListAdapter);
            }
            else {
                tryGetRecomend();
            }
            // With no network a toast is shown and onCreate returns, so neither city lookup nor
            // voice assistant setup happens.
            if (!SugUtils.isNetWork(SugSearchActivity.this)) {
                ToastUtil.showLongInfo(this, getResources().getString(R.string.sug_no_net_work));
                return;
            }
        } else {
            // A missing intent is treated as leaving the page at once, through the same path as
            // the back button.
            onBackPressed();
            return;
        }
        MapSugLogger.getInstance().log2sd(TAG, "onCreate, driverInfo:" + driverInfo);
        getCurrentCityName();
        // The keyboard is raised only when the voice assistant container was set up.
        if (initVoiceAssistant((ViewGroup) findViewById(R.id.voice_assist_view_container))){
            showSoftInput(mSearchEditText);
        }
    }

    private VoiceAssistantController mVAController ;
    /**
     * Returns true only when the order is accepted by OldManUtil and
     * ApolloUtil.needVAForRecEndOldManOrder allows it; otherwise the container keeps its layout
     * visibility and no controller exists.
     */
    private boolean initVoiceAssistant(ViewGroup root){
        if (!OldManUtil.isOldManOrder(driverInfo)){
            return false;
        }
        if (!ApolloUtil.needVAForRecEndOldManOrder()){
            return false;
        }
        root.setVisibility(View.VISIBLE);
        mVAController = new VoiceAssistantController(this,root, new VoiceAssistantController.OnUserSpoken() {
            @Override
            public void setTextToQueryAddress(@NonNull String address) {
                // Speech can arrive after the activity is gone or with no text, so those cases are
                // dropped before any view is touched.
                if (SugSearchActivity.this.isDestroyed() || SugSearchActivity.this.mSearchEditText == null || null == address){
                  return;
                }
                try{
                    mSearchEditText.setText(address);
                    // Putting the cursor at the end lets the driver keep typing after the spoken
                    // text; setting the text has already started a search through mTextWatcher.
                    mSearchEditText.setSelection(address.length());
                }catch (IllegalArgumentException e){
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    /**
     * Shares its test with initVoiceAssistant and showTheTip, so recommendations, voice input and
     * the tip bar are tied to the same kind of order.
     */
    private boolean isNeedRecommend() {
        return OldManUtil.isOldManOrder(driverInfo);
    }

    /**
     * Picks coordinates from the location manager, falling back to driverInfo, then uses a cached
     * reverse-geocode result or asks for a new one.
     */
    private void getCurrentCityName() {
        double lat = 0.0;
        double lng = 0.0;
        DIDILocation location = DIDILocationManager.x(getApplication()).a();
        if (null != location) {
            lat = location.u();
            lng = location.x();
        } else if (driverInfo != null) {
            lat = driverInfo.lat;
            lng = driverInfo.lng;
        }
        // With coordinates that are not legal, any cached result is used without a distance check,
        // and no request is made when there is no cache.
        boolean curLatLngIsLegal = isLegalLatLng(lng, lat);

        boolean needRequestGetCity = true;
        ReverseGeoResult result = DIDILocationManager.x(getApplication()).o();
        if (result != null) {
            boolean useCache = true;
            if (curLatLngIsLegal) {
                if (result.rego_result != null && result.rego_result.size() > 0
                        && result.rego_result.get(0) != null && result.rego_result.get(0).base_info != null) {

                    final double reGeoLat = result.rego_result.get(0).base_info.lat;
                    final double reGeoLng = result.rego_result.get(0).base_info.lng;
                    boolean geoIsLegal = isLegalLatLng(reGeoLng, reGeoLat);
                    // MAX_VALUE makes the test below fail when the cached coordinates are not
                    // legal, so such a cache is never used.
                    double dist = Double.MAX_VALUE;
                    if (geoIsLegal) {
                        dist = CoordinateUtils.g(lng, lat, reGeoLng, reGeoLat);
                    }
                    // For example, legal coordinates with a computed value of 850 keep the cache,
                    // 1200 rejects it; a cache with an empty rego_result list keeps useCache true
                    // and is used as is.
                    useCache = geoIsLegal && dist < 1000.f;
                }
            }
            if (useCache) {
                needRequestGetCity = false;
                mCurrentCityName = result.city_name;
                mCityName = result.city_name;
                mCityId = result.city_id;
                mCityNameView.setText(mCityName);
            }
            MapSugLogger.getInstance().log2sd(TAG, "getCurrentCityName, getLastKnownAddress, " + result + ", useCache:" + useCache);
        }
        MapSugLogger.getInstance().log2sd(TAG, "getCurrentCityName, curLatLngIsLegal:" + curLatLngIsLegal + ", needRequestGetCity:" + needRequestGetCity + ", curLat:" + lat + ", curLng:" + lng);
        // A request is made only for legal coordinates that the cache did not serve; its loading
        // dialog is closed in both callbacks of requestGetCityName.
        if (curLatLngIsLegal && needRequestGetCity) {
            showLoadingDialog(true, 0, false, 25);
            requestGetCityName(lat, lng);
        }
    }

    /**
     * Rejects a value within 1e-7 of zero on either axis as well as values out of range, so (lng
     * 0, lat 39.9) and (lng 190, lat 30) are both illegal while (lng 116.4, lat 39.9) is legal.
     */
    private boolean isLegalLatLng(double lng, double lat) {
        boolean legalLat = true;
        if (Math.abs(lng) < 1e-7) {
            legalLat = false;
        }
        if (Math.abs(lat) < 1e-7) {
            legalLat = false;
        }
        if (Math.abs(lng) > 180) {
            legalLat = false;
        }
        if (Math.abs(lat) > 90) {
            legalLat = false;
        }
        return legalLat;
    }

    /**
     * Null location shows the city already known; otherwise it passes on to the coordinate
     * overload.
     */
    private void requestGetCityName(DIDILocation location) {
        if (location == null) {
            mCityNameView.setText(mCurrentCityName);
            return;
        }
        requestGetCityName(location.u(), location.x());
    }

    /**
     * 根据坐标请求所在城市
     *
     * @param lat
     * @param lng
     */
    private void requestGetCityName(final double lat, final double lng) {
        // Both coordinates at zero with no known city name is treated as nothing to ask for: the
        // header is set to the empty name and the dialog is closed.
        if (lat == 0 && lng == 0 && TextUtils.isEmpty(mCurrentCityName)) {
            mCityNameView.setText(mCurrentCityName);
            closeLoadingDialog();
            return;
        }

        // The API object is made lazily on the first lookup and reused for later ones.
        if (mPoiBaseApi == null) {
            mPoiBaseApi = PoiBaseApiFactory.a(this.getApplication());
        }

        // Stays null when there is no driverInfo, and the request parameters are then built
        // without user details.
        AddressGetUserInfoCallback userInfoCallback = null;
        if (driverInfo != null) {
            final String uid = String.valueOf(driverInfo.driverId);
            final String token = String.valueOf(driverInfo.token);
            final String phoneNumber = String.valueOf(driverInfo.driverPhoneNum);
            userInfoCallback = new AddressGetUserInfoCallback() {
                @Override
                public String getUid() {
                    return uid;
                }

                @Override
                public String getToken() {
                    return token;
                }

                @Override
                public String getPhoneNumber() {
                    return phoneNumber;
                }
            };

        }
        // The reply can come after the page is gone, so both callbacks return early on isDestroyed
        // before they touch the views or the dialog.
        mPoiBaseApi.q(mSearchAddressModel.getReverseGeoParam(this, userInfoCallback,
                new LatLng(lat, lng)),
                new IHttpListener<ReverseGeoResult>() {

                    @Override
                    public void onSuccess(ReverseGeoResult result) {
                        if (isDestroyed()) {
                            return;
                        }
                        closeLoadingDialog();
                        if (result != null) {
                            mCurrentCityName = result.city_name;
                            mCityName = result.city_name;
                            mCityId = result.city_id;
                            mCityNameView.setText(mCurrentCityName);

                            MapSugLogger.getInstance().log2sd(TAG, "getReverseAddress, success, " + mCityName + ", " + mCityId);

                            // A successful result is handed back to the location manager, which is
                            // where getCurrentCityName looks for a cached result.
                            DIDILocationManager.x(getApplication())
                                    .I(result, "sug_for_driver");
                        }else {
                            SugOmegaHelper.add("tech_map_http_res_fail").add("name", "https://search.example/reversegeo").add("type", "2").report();
                        }
                    }

                    @Override
                    public void onFail(IOException e) {
                        if (isDestroyed()) {
                            return;
                        }
                        closeLoadingDialog();
                        // On failure the header keeps any city already known from driverInfo or
                        // earlier; mCityId is not changed.
                        if (!TextUtils.isEmpty(mCurrentCityName)) {
                            mCityNameView.setText(mCurrentCityName);
                        }
                        SugOmegaHelper.add("tech_map_http_res_fail").add("name", "https://search.example/reversegeo").add("type", "1").report();
                    }
                });
    }

    /**
     * Renders recommendations: a null response counts as a failure, and an empty list shows the
     * no-result view but keeps that view's tap listener cleared, as set in onCreate.
     */
    private void updatePoiListRec(QueryAddressRec recAddressEntity) {

        if (recAddressEntity == null) {
            SugOmegaHelper.add("tech_map_http_res_fail").add("name", "https://search.example/recommend").add("type", "2").report();
            clearPOIList();
            if (mSearchPOIListAdapter == null) {
                mSearchPOIListAdapter = new SearchPOIListAdapter(SugSearchActivity.this, mPOIList);
                mSearchListView.setAdapter(mSearchPOIListAdapter);
            } else {
                mSearchPOIListAdapter.notifyDataSetChanged();
            }
            hideTheTip();
            mSearchNoResult.setVisibility(View.VISIBLE);
        } else {
            // 请求成功
            clearPOIList();
            // The no-result view is visible exactly when the response has no items, before any
            // item is added.
            mSearchNoResult.setVisibility(recAddressEntity.mPoiList != null && recAddressEntity.mPoiList.size() > 0 ? View.GONE : View.VISIBLE);
            if (recAddressEntity.mPoiList != null && recAddressEntity.mPoiList.size() > 0) {
                SugOmegaHelper.add("map_driver_dest_sug_sw").add("if_address", 1).add("pub_caller_id", driverInfo != null ? driverInfo.callerId : "").report();
                for (QueryAddressRec.NPoi nPoi : recAddressEntity.mPoiList) {
                    mPOIList.add(nPoi.getPOI(nPoi));
                }
                // The tip bar is shown only when there were items; the adapter is given the caller
                // id each time so it can tag its reports.
                showTheTip(recAddressEntity.mTipsBar);
                if (mSearchPOIListAdapter == null) {
                    mSearchPOIListAdapter = new SearchPOIListAdapter(SugSearchActivity.this, mPOIList);
                    mSearchPOIListAdapter.setCallerId(driverInfo != null ? driverInfo.callerId : "");
                    mSearchListView.setAdapter(mSearchPOIListAdapter);
                } else {
                    mSearchPOIListAdapter.setCallerId(driverInfo != null ? driverInfo.callerId : "");
                    mSearchPOIListAdapter.notifyDataSetChanged();
                }
            } else {
                SugOmegaHelper.add("map_driver_dest_sug_sw").add("if_address", 0).add("pub_caller_id", driverInfo != null ? driverInfo.callerId : "").report();
            }
        }
    }

    /**
     * For accepted orders the bar is made visible even when the tip has no content, and then it
     * keeps whatever text it had before.
     */
    private void showTheTip(QueryAddressRec.TipsBar tipsBar) {
        if (!OldManUtil.isOldManOrder(driverInfo)) {
            mTipBar.setVisibility(View.GONE);
            return;
        }
        if (tipsBar != null && !TextUtils.isEmpty(tipsBar.mTipsBarContent)) {
            mTipBarContent = (TextView) mTipBar.findViewById(R.id.tip_for_title);
            try {
                mTipBarContent.setText(tipsBar.mTipsBarContent);
                if (!TextUtils.isEmpty(tipsBar.mTipsBarContentColor)) {
                    // Color.parseColor throws IllegalArgumentException on a bad color string; the
                    // catch leaves the text, which was set first, in place with its old color.
                    mTipBarContent.setTextColor(Color.parseColor(tipsBar.mTipsBarContentColor));
                }
            } catch (Exception e) {
                // 提示内容或颜色设置失败时忽略
            }
        }
        mTipBar.setVisibility(View.VISIBLE);
    }

    /**
     * Renders keyword results; the tip bar is hidden first because it belongs only to
     * recommendations.
     */
    private void updatePoiList(QueryAddress queryAddress) {
        hideTheTip();
        if (queryAddress == null) {
            SugOmegaHelper.add("tech_map_http_res_fail").add("name", "https://search.example/textsearch").add("type", "2").report();
            clearPOIList();
            if (mSearchPOIListAdapter == null) {
                mSearchPOIListAdapter = new SearchPOIListAdapter(SugSearchActivity.this, mPOIList);
                mSearchListView.setAdapter(mSearchPOIListAdapter);
            } else {
                mSearchPOIListAdapter.notifyDataSetChanged();
            }
            mSearchNoResult.setVisibility(View.VISIBLE);
        } else {
            // 请求成功
            clearPOIList();
            mSearchNoResult.setVisibility(queryAddress.mPoiList != null && queryAddress.mPoiList.size() > 0 ? View.GONE : View.VISIBLE);
            // The box is read again because the reply can come after the driver cleared it; in
            // that case history is shown and the no-result view is hidden instead of showing
            // results that are out of date.
            if (!TextUtils.isEmpty(mSearchEditText.getText().toString())) {
                if (queryAddress.mPoiList != null && queryAddress.mPoiList.size() > 0) {
                    SugOmegaHelper.add("map_driver_dest_sug_sw").add("if_address", 1).add("pub_caller_id", driverInfo != null ? driverInfo.callerId : "").report();
                    for (QueryAddress.NPoi nPoi : queryAddress.mPoiList) {
                        mPOIList.add(nPoi.getPOI(nPoi));
                    }
                } else {
                    SugOmegaHelper.add("map_driver_dest_sug_sw").add("if_address", 0).add("pub_caller_id", driverInfo != null ? driverInfo.callerId : "").report();
                }
            } else {
                mSearchNoResult.setVisibility(View.GONE);
                if (mHistoryPOIList != null) {
                    mPOIList.addAll(mHistoryPOIList);
                }
            }
            // Both branches above refilled mPOIList in place, so an adapter that exists only needs
            // a notify.
            if (mSearchPOIListAdapter == null) {
                mSearchPOIListAdapter = new SearchPOIListAdapter(SugSearchActivity.this, mPOIList);
                mSearchListView.setAdapter(mSearchPOIListAdapter);
            } else {
                mSearchPOIListAdapter.setCallerId(driverInfo != null ? driverInfo.callerId : "");
                mSearchPOIListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Position indexes mPOIList directly, since that list is what the adapter holds.
     */
    private AdapterView.OnItemClickListener mSearchListItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            poi = mPOIList.get(position);
            if (poi == null) {
                return;
            }

            //重新设置目的地，需要确认框
            if (isModifyDest) {

                // Changing the destination needs a confirm dialog, and no distance check is done
                // on this path.
                SugOmegaHelper.add("map_driver_dest_sug_poi_ck").add("pub_caller_id", driverInfo != null ? driverInfo.callerId : "").report();
                showConformDialog(poi);
                return;
            }

            // The result is left to the distance listener, which returns the item only when the
            // check reports false.
            if (mCheckDistanceModel != null) {
                mCheckDistanceModel.checkDistance(SugSearchActivity.this, poi, listener);
                return;
            }

            // Plain path: return the item and close, hiding the keyboard first.
            Intent intent = new Intent();
            intent.putExtra("params_poi", poi);
            setResult(RESULT_OK, intent);
            hidenAndFinish();
        }
    };

    /**
     * Items with no name show no dialog, so the tap has no effect.
     */
    private void showConformDialog(final POI poi) {
        if (poi == null || TextUtils.isEmpty(poi.poiName)) {
            return;
        }

        SugOmegaHelper.add("com_map_DriverChangeDestInfo_sw").add("dest_time", System.currentTimeMillis()).add("orderid", driverInfo != null ? driverInfo.orderID : "").add("pub_caller_id", driverInfo != null ? driverInfo.callerId : "").report();
        final MyDialog myDialog = new MyDialog(this);
        String okStr = getResources().getString(R.string.affirm_ok);
        String cencelStr = getResources().getString(R.string.confirm_cancel);
        // Builds the message by adding the item name, in braces and quotes, to the localized
        // prompt.
        String strValues = getResources().getString(R.string.modify_order_navi_to) + "{\"" + poi.poiName + "\"}";
        myDialog.showDialog(strValues, okStr, cencelStr, false , DiDiDialog.IconType.INFO, new DialogListener() {
            @Override
            public void submit() {
                // On confirm the item goes back as "params_poi" and the page closes; on cancel the
                // dialog is closed and the driver stays on the list.
                SugOmegaHelper.add("com_map_DriverChangeDestConfirm_ck").add("dest_time", System.currentTimeMillis()).add("orderid", driverInfo != null ? driverInfo.orderID : "").add("dest_lat", poi != null ? poi.latitude : "").add("dest_lng", poi != null ? poi.longitude : "").add("pub_caller_id", driverInfo != null ? driverInfo.callerId : "").report();
                Intent intent = new Intent();
                intent.putExtra("params_poi", poi);
                setResult(RESULT_OK, intent);
                myDialog.removeDialog();
                hidenAndFinish();
            }

            @Override
            public void cancel() {
                myDialog.removeDialog();
                SugOmegaHelper.add("com_map_DriverChangeDestCancel_ck").add("dest_time", System.currentTimeMillis()).add("orderid", driverInfo != null ? driverInfo.orderID : "").add("pub_caller_id", driverInfo != null ? driverInfo.callerId : "").report();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only a RESULT_OK from the city picker is handled; any other request code is ignored.
        switch (requestCode) {
            // 城市选择页返回
            case 6:
                // Only mCityName and mCityId change; mCurrentCityName keeps the located city, so
                // the picker is opened with it again next time.
                mCityName = data.getExtras().getString("city_name");
                mCityId = data.getExtras().getInt("cityid");
                mCityNameView.setText(mCityName);
                //刷新列表
                if(!TextUtils.isEmpty(mSearchEditText.getText().toString())){
                    //根据关键字搜索，刷新列表
                    if (mSearchAddressModel != null) {
                        // The current keyword is searched again under the new city id; with an
                        // empty box the list is left as it is.
                        mSearchAddressModel.getQueryAddress(SugSearchActivity.this, driverInfo, mSearchEditText.getText().toString(),  mCityId, new ResultCallback<QueryAddress>() {
                            @Override
                            public void success(QueryAddress qe) {
                                updatePoiList(qe);
                            }

                            @Override
                            public void failure(Throwable t) {
                                mSearchNoResult.setVisibility(View.VISIBLE);
                                SugOmegaHelper.add("tech_map_http_res_fail").add("name", "https://search.example/textsearch").add("type", "1").report();
                            }
                        });
                    }
                }
                break;

            default:
                break;
        }
    }

    private View.OnClickListener mSelectCityListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The picker replies through onActivityResult.
            SugCityPickActivity.startCityPickActivityForResult(SugSearchActivity.this,mCurrentCityName);
        }
    };

    private View.OnClickListener mBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public void onBackPressed() {
        // isOnResume is false after onPause and onSaveInstanceState, so back presses that arrive
        // while the page is not resumed are ignored until the next onResume.
        if (!isOnResume) {
            return;
        }
        // Drops a second press that comes too soon after the last one.
        if (SugUtils.isFastDoubleClick()) {
            return;
        }
        super.onBackPressed();
        // Hides the keyboard and finishes after the default back handling.
        hidenAndFinish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static checker stops a later launch without a model from reusing this one.
        if (mCheckDistanceModel != null) {
            mCheckDistanceModel = null;
        }
        if (mVAController != null){
            mVAController.assistantDestroy();
            mVAController = null;
        }
    }

    /**
     * The keyboard is hidden using the focused view's window token before finish; with no focused
     * view it is simply left.
     */
    private void hidenAndFinish() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        finish();
    }

    /**
     * Marks the page as not resumed for onBackPressed and passes the pause on to the voice
     * controller.
     */
    @Override
    public void onPause() {
        super.onPause();
        isOnResume = false;
        if (mVAController != null) {
            mVAController.onNotifyOwnerPaused();
            mVAController.assistantPause();
        }
    }

    /**
     * Passes the resume on to the voice controller, with the same calls in reverse.
     */
    @Override
    public void onResume() {
        super.onResume();
        isOnResume = true;
        if (mVAController != null) {
            mVAController.onNotifyOwnerResumed();
            mVAController.assistantResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Blocks back presses once state is saved, until onResume sets the flag again.
        isOnResume = false;
    }

    /**
     * Tells the driver about the distance limit; for example roadDestDist 2500 shows 2 because of
     * integer division, and no driverInfo shows 1.
     */
    private void showInfoDialog() {
        final MyDialog dialog = new MyDialog(this);
        String title = getString(R.string.search_dialog_title);
        int dist = driverInfo != null ? driverInfo.roadDestDist : 1000;
        String msc = getResources().getString(R.string.search_dialog_msc, dist / 1000);
        String btn = getString(R.string.dialog_know);
        dialog.showInfoDialog(title, msc, btn,null ,new DialogListener() {
            @Override
            public void submit() {
                // Clearing the text runs mTextWatcher, which puts history or recommendations back
                // in the list.
                mSearchEditText.setText(null);
                dialog.removeDialog();
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Reads the poi field set in onItemClick; a true flag or a failure leaves the page open with
     * nothing returned.
     */
    private OnCheckDistanceListener listener = new OnCheckDistanceListener() {
        @Override
        public void onSuccess(boolean flag) {
            if (!flag) {
                Intent intent = new Intent();
                intent.putExtra("params_poi", poi);
                setResult(RESULT_OK, intent);
                hidenAndFinish();
            }
        }

        @Override
        public void onFailure() {
        }
    };

    /**
     * 私有函数
     *
     * @return void
     * @description 显示键盘
     */
    private void showSoftInput(final View v) {
        // A view with no parent is not in a layout, so it is not focused.
        if (v == null || v.getParent() == null) {
            return;
        }
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();

        if (getWindow() != null) {
            // Asks the window to keep the keyboard visible and then requests it for the view, when
            // the input method manager is active.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputManager != null && inputManager.isActive()) {
            inputManager.showSoftInput(v, 0);
        }
    }

    /**
     * Uses 25 as the default maximum showing time, the same value getCurrentCityName passes.
     */
    public void showLoadingDialog(boolean canCanceledIfTouchOutSide,int buttonType,boolean isRequest){
        showLoadingDialog(canCanceledIfTouchOutSide,buttonType,isRequest,25);
    }

    public void showLoadingDialog(boolean canCanceledIfTouchOutSide,int buttonType,boolean isRequest, int maxShowingTime){
        Dialoghelper.getmInstance().showLoadingDialog(this,canCanceledIfTouchOutSide,buttonType,isRequest,maxShowingTime);
    }

    /**
     * Closes the dialog held by the shared Dialoghelper instance, whichever of the calls above
     * opened it.
     */
    public void closeLoadingDialog(){
        Dialoghelper.getmInstance().closeLoadingDialog();
    }
}
