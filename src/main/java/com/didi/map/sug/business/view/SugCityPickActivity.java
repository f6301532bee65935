/*
 * A screen that lets the user pick a city from a full list, narrow it by typing text matched
 * against names or their pinyin spelling, jump by letter with a side bar, and return the chosen
 * name and id through setResult. On create it requests the list with the stored version. A
 * different version from the server is labelled, flattened, stored and shown; the same version
 * loads from the database, and an empty table resets the version to -1 and requests again.
 * filterData swaps the adapter contents and sets isShowFilterList, so item clicks index the list
 * that is actually shown. isSavedInstanceState follows the lifecycle so back-arrow taps after stop
 * or state saving are ignored.
 */
package com.didi.map.sug.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.sug.R;
import com.didi.map.sug.base.ResultCallback;
import com.didi.map.sug.business.data.CityIndex;
import com.didi.map.sug.business.data.CityList;
import com.didi.map.sug.business.model.CityModel;
import com.didi.map.sug.business.model.ICityModel;
import com.didi.map.sug.db.CityListHelper;
import com.didi.map.sug.db.SugPreferences;
import com.didi.map.sug.utils.Dialoghelper;
import com.didi.map.sug.utils.SugOmegaHelper;
import com.didi.map.sug.utils.SugUtils;
import com.didi.map.sug.utils.ToastUtil;
import com.didi.map.sug.widget.CharacterParser;
import com.didi.map.sug.widget.ClearEditText;
import com.didi.map.sug.widget.PinyinComparator;
import com.didi.map.sug.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SugCityPickActivity extends FragmentActivity {
    private ClearEditText editText;

    private ListView allCityList;

    private SideBar sideBar;

    private TextView currentCity;

    private ICityModel cityModel;

    private ImageView clearBtn;

    private SugPreferences sugPreferences;

    /**
     * The full city list. It starts empty so filtering before any load just finds nothing, and it
     * is replaced whole by each load from the database or the network.
     */
    private List<CityIndex> carAllCities = new ArrayList<CityIndex>();

    /**
     * Either the same object as carAllCities (empty query) or a new list of matches; item clicks
     * read it only while isShowFilterList is true.
     */
    private List<CityIndex> filterDateList;

    private SortAdapter allCityadapter;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private boolean isShowFilterList = false;
    /**
     * Sent with every list request; -1 after an empty database makes the next reply count as a new
     * version unless the server also answers -1.
     */
    private int cityListVersion;
    /**
     * True after onStop or onSaveInstanceState and false again after onStart or onResume, so back
     * handling is not run once the state has been saved.
     */
    private boolean isSavedInstanceState = false;

    private View.OnClickListener mBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isSavedInstanceState) {
                onBackPressed();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sug_city_pick_layout);
        TextView title = findViewById(R.id.sug_title_text);
        View back = findViewById(R.id.sug_title_back);
        back.setOnClickListener(mBackClickListener);
        String sugTitle = getResources().getString(R.string.city_select);
        title.setText(sugTitle);
        editText = findViewById(R.id.filter_edit);
        sideBar = findViewById(R.id.sidrbar);

        currentCity = findViewById(R.id.city_pick_current_city);
        allCityList = findViewById(R.id.allCityList);
        clearBtn = findViewById(R.id.btn_clear_input);
        cityModel = new CityModel(this);
        sugPreferences = new SugPreferences(this);
        cityListVersion = sugPreferences.getCityListVersion();
        setListeners();
        // initData must run before any text change, since filterData uses characterParser and
        // pinyinComparator.
        initData();
        performGetCityList();
    }

    private void initData() {
        //得到城市名
        if (getIntent() != null) {
            // The same extra key that startCityPickActivityForResult puts in; an empty value
            // leaves the layout's default text.
            String cityName = getIntent().getStringExtra("city_name");
            if (!TextUtils.isEmpty(cityName)) {
                currentCity.setText(cityName);
            }
        }

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
    }

    private void performGetCityList() {
        getCityList();
    }

    private void getDataFromDb() {
        // Replaces carAllCities with the stored rows; the adapter is rebuilt from them afterwards
        // by the caller.
        carAllCities = CityListHelper.getAllCityList(this);
        //数据库数据有问题，请求接口
        if (carAllCities == null || carAllCities.size() == 0) {
            //数据库数据有问题，需要重置标识
            cityListVersion = -1;
            // Nested request: its success callback then takes the network branch, because -1
            // differs from the reply's version, and fills both the list and the table.
            getCityList();
        }
    }

    private void getCityList() {
        // Not cancelable by back or by touch; it closes in the callbacks.
        showLoadingDialog(false, 0, false, 25);
        cityModel.getCityList(cityListVersion, new ResultCallback<CityList>() {
            @Override
            public void success(CityList result) {
                // A reply with no groups is handled like a network error and reported with type
                // "2"; a failed request reports type "1".
                if (result == null || result.list == null || result.list.size() <= 0) {
                    ToastUtil.showShortInfo(SugCityPickActivity.this, R.string.local_err_network);
                    SugOmegaHelper.add("tech_map_http_res_fail").add("name", "/geo/cities").add("type", "2").report();
                } else {
                    //版本号不同需要更新服务数据
                    if (result.version != cityListVersion) {
                        // Group names are stamped on each city before setDataToDBFromNet stores
                        // them, so saved rows carry their group.
                        setGroupName(result);
                        setDataToDBFromNet(result);
                    } else {
                        getDataFromDb();
                        // An empty table started a new request, whose callback finishes the work.
                        if (carAllCities == null || carAllCities.size() == 0) return;
                    }
                    // Runs after either branch, unless a new request was started, and rebuilds the
                    // adapter from carAllCities as it stands now.
                    onGetCityList();
                }
                // Runs on every success path except the early return, where the nested request
                // closes its own dialog.
                closeLoadingDialog();
            }

            @Override
            public void failure(Throwable error) {
                ToastUtil.showShortInfo(SugCityPickActivity.this, R.string.local_err_network);
                closeLoadingDialog();
                SugOmegaHelper.add("tech_map_http_res_fail").add("name", "/geo/cities").add("type", "1").report();
            }
        });
    }

    private void onGetCityList() {
        // The adapter starts on carAllCities itself; later filtering passes other lists in through
        // updateListView.
        allCityadapter = new SortAdapter(this, carAllCities);
        allCityList.setAdapter(allCityadapter);
    }

    private List<CityIndex> getCurrentAllCityList() {
        return carAllCities;
    }

    private void setListeners() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // The query is lowercased and trimmed before matching, so "  Bei " is searched
                    // as "bei".
                    filterData(s.toString().toLowerCase().trim());
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the box holds text.
                if (!TextUtils.isEmpty(s.toString())) {
                    show(clearBtn);
                } else {
                    hide(clearBtn);
                }
            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which calls filterData("") and brings back
                // the full list.
                editText.setText("");
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (allCityadapter == null) return;
                if (TextUtils.isEmpty(s)) return;
                // Jumps to the first row of the touched letter's section; -1 means no city is in
                // that section, so the list does not move.
                int position = allCityadapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    allCityList.setSelection(position);
                }
            }
        });

        allCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<CityIndex> list;
                // Uses the same list the adapter is showing, so a row position maps to the right
                // city; a position past its end is ignored.
                if (isShowFilterList) {
                    list = filterDateList;
                } else {
                    list = getCurrentAllCityList();
                }
                if (list == null || position >= list.size()) return;
                CityIndex city = list.get(position);
                if (city == null) return;
                onSelected(city.cityName, city.cityID);
            }
        });
    }

    /**
     * The caller reads "city_name" and "cityid" from the result Intent.
     */
    private void onSelected(String cityName, int cityId) {
        Intent intent = new Intent();
        intent.putExtra("city_name", cityName);
        intent.putExtra("cityid", cityId);
        setResult(RESULT_OK, intent);
        hidenAndFinish();
    }

    private void setDataToDBFromNet(CityList cityList) {
        if (cityList == null ) return;
        cityListVersion = cityList.version;
        sugPreferences.setCityListVersion(cityListVersion);
        List<CityIndex> list = new ArrayList<CityIndex>();
        ArrayList<CityList.CityGroup> group = cityList.list;
        if (group == null) return;

        /**
         * 注意：第0组不计入全部城市列表, 需要过滤掉
         */
        for (int i = 1; i < group.size(); i++) {
            CityList.CityGroup cityGroup = group.get(i);
            if (cityGroup == null) continue;
            ArrayList<CityIndex> cityarray = cityGroup.allList;
            if (cityarray == null) continue;
            list.addAll(cityarray);
        }
        // The new list is shown and stored; the version was saved above, before this data was
        // written.
        carAllCities = list;
        CityListHelper.insertCityIndex(this, list);
    }

    /**
     * Copies each group's name onto every city in it, changing the reply's objects in place; null
     * groups, lists and cities are skipped.
     */
    private void setGroupName(CityList cityList) {
        if (cityList == null || cityList.list == null || cityList.list.size() == 0) return;
        for (CityList.CityGroup item : cityList.list) {
            if (item == null) continue;
            ArrayList<CityIndex> cityarray = item.allList; //获取这一组的城市列表
            if (cityarray == null) continue;
            for (CityIndex city : cityarray) {
                if (city == null) continue;
                city.groupName = item.groupName; //贴上本组城市的标签
            }
        }
    }

    private void filterData(String str) {
        filterDateList = new ArrayList<CityIndex>();
        List<CityIndex> cityIndices = getCurrentAllCityList();
        if (TextUtils.isEmpty(str)) {
            // With an empty query filterDateList is carAllCities itself, so the sort below
            // reorders the full list in place.
            filterDateList = cityIndices;
            isShowFilterList = false;
        } else {
            filterDateList.clear();
            for (CityIndex city : cityIndices) {
                String name = city.cityName;
                if (TextUtils.isEmpty(name)) continue;
                // A city matches when its name contains the query or when the spelling
                // characterParser returns for the name starts with the query.
                if (name.indexOf(str.toString()) != -1 || characterParser.getSelling(name).startsWith(str.toString())) {
                    filterDateList.add(city);
                }
            }
            isShowFilterList = true;
        }

        // 根据拼音进行排序
        try {
            Collections.sort(filterDateList, pinyinComparator);
        } catch (Exception e) {

        }

        // Before the first load there is no adapter; the filtered list is still kept, so clicks
        // use it once shown.
        if (allCityadapter != null) {
            allCityadapter.updateListView(filterDateList);
            // Scrolls back to the top so the first match is visible.
            allCityList.setSelection(0);
        }
    }

    private void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hidenAndFinish() {
        // The keyboard is hidden only when an input method is active and a view has focus, since
        // the window token comes from that view.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = SugCityPickActivity.this.getCurrentFocus();
        boolean isOpen = imm != null && imm.isActive();
        if (isOpen && view != null) {
            imm.hideSoftInputFromWindow(
                    view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        finish();
    }


    @Override
    public void onBackPressed() {
        // A second back press within the SugUtils double-click window is dropped.
        if (SugUtils.isFastDoubleClick()) {
            return;
        }
        super.onBackPressed();
        hidenAndFinish();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.isSavedInstanceState = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.isSavedInstanceState = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isSavedInstanceState = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.isSavedInstanceState = true;
    }

    /**
     * Delegates to the shared Dialoghelper instance, which also closes it in closeLoadingDialog.
     */
    public void showLoadingDialog(boolean isCancelable, int delay, boolean isCanceledOnTouch, int blackbackgroudBg) {
        Dialoghelper.getmInstance().showLoadingDialog(this, isCancelable, delay, isCanceledOnTouch, blackbackgroudBg);
    }

    public void closeLoadingDialog() {
        Dialoghelper.getmInstance().closeLoadingDialog();
    }

    /**
     * Starts the picker with request code 6 and the current city name; the result Intent holds
     * "city_name" and "cityid".
     */
    public static void startCityPickActivityForResult(FragmentActivity activity, String city_name) {
        Intent intent = new Intent(activity, SugCityPickActivity.class);
        intent.putExtra("city_name", city_name);
        activity.startActivityForResult(intent, 6);
    }
}
