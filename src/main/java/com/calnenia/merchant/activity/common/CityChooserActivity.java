/*
 * Lets the user pick a province, city and area from three linked wheels, all filled from the
 * cities.json asset parsed with Gson into RegionData. handleIntent takes a previously chosen area.
 * loadCities resolves it to a full province, city and area selection, falling back to first
 * entries, and fills the province wheel. After that, onScroll refills the city wheel when the
 * province changes and the area wheel when the city changes. The three selection fields are shared
 * state: onScroll writes them, and the OK button returns them as the province, city and area
 * extras with RESULT_OK, while the backdrop and cancel close without a result.
 */
package com.calnenia.merchant.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calnenia.merchant.R;
import com.calnenia.merchant.external.wheel.WheelView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;

import unnamed.NamedItem;
import unnamed.ObjectArrayAdapter;
import unnamed.RegionData;
import unnamed.StorageUtils;
import unnamed.StringUtils2;
import unnamed.WheelChangeListener;

public class CityChooserActivity extends BaseActivity implements
        WheelChangeListener {

    @ViewInject
    public View vwroot;
    @ViewInject
    public WheelView wvprovince;
    @ViewInject
    public WheelView wvcity;
    @ViewInject
    public WheelView wvcountry;

    @ViewInject
    public TextView btnok;
    @ViewInject
    public TextView btncancel;

    /**
     * The parsed tree for the whole picker; loadCities sets it once, and onScroll indexes it by
     * wheel position.
     */
    public RegionData cityData;
    /**
     * Current selections, first set by loadCities and then updated by onScroll; the OK button
     * returns them as they stand.
     */
    public RegionData.Province selectedProvince;
    public RegionData.Province.City selectedCity;
    public NamedItem selectedArea;

    /**
     * Looks up an area code across every province and city and returns the path province, city,
     * area for the first match; a match at province[2], its city[0] and that city's area[5]
     * returns those three objects. The asset is read and parsed again on every call. Returns null
     * for an empty code, when no area matches, or when reading or parsing throws.
     */
    public static NamedItem[] findAreaPathByCode(String countryCode) {
        try {
            String json = StorageUtils.readAsset("cities.json");
            Gson gson = new Gson();
            RegionData node = gson.fromJson(json, RegionData.class);
            if (!StringUtils2.isEmpty(countryCode)) {
                for (int i = 0; i < node.province.length; ++i) {
                    for (int j = 0; j < node.province[i].city.length; ++j) {
                        for (int k = 0; k < node.province[i].city[j].area.length; ++k) {
                            if (node.province[i].city[j].area[k].code
                                    .equals(countryCode)) {
                                return new NamedItem[]{
                                        node.province[i],
                                        node.province[i].city[j],
                                        node.province[i].city[j].area[k]};
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void handleIntent(Intent intent) {
        // The incoming area only needs a code; loadCities replaces it with the matching parsed
        // object.
        selectedArea = (NamedItem) intent
                .getSerializableExtra("area");
    }

    @Override
    public void onScroll(WheelView wheelView, int oldIndex, int newIndex) {
        // Dispatch is by wheel identity, and newIndex indexes the array behind that wheel's
        // adapter: the province array, the current province's cities, or the current city's areas.
        // A province change refills the city wheel and a city change refills the area wheel, so
        // each level's choices follow the level above.
        if (wheelView == wvprovince) {
            selectedProvince = cityData.province[newIndex];
            updateCityWheel();
        } else if (wheelView == wvcity) {
            selectedCity = selectedProvince.city[newIndex];
            updateAreaWheel();
        } else if (wheelView == wvcountry) {
            selectedArea = selectedCity.area[newIndex];
        }
    }

    @Override
    public boolean hasCloseAnimation() {
        return true;
    }

    @Override
    public void initViews() {
        loadCities();
    }

    @Override
    public void initListeners() {
        // Tapping the backdrop closes the picker like cancel, without setting a result.
        vwroot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("province", selectedProvince);
                intent.putExtra("city", selectedCity);
                intent.putExtra("area", selectedArea);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // The activity registers itself on all three wheels, so a single onScroll handles every
        // change.
        wvprovince.addChangingListener(this);
        wvcity.addChangingListener(this);
        wvcountry.addChangingListener(this);
    }

    public int getLayoutId() {
        return R.layout.activity_citychooser;
    }

    /**
     * Parses the asset into cityData, then resolves the selection in three steps, province, city
     * and area, each falling back to the first entry when nothing matches, and finally fills the
     * province wheel.
     */
    public void loadCities() {
        try {
            String json = StorageUtils.readAsset("cities.json");
            Gson gson = new Gson();
            cityData = gson.fromJson(json, RegionData.class);

            // When the incoming area code matches, the three selections are replaced with the
            // parsed objects on its path, so the code comparisons below work on the same tree.
            if (selectedArea != null
                    && !StringUtils2.isEmpty(selectedArea.code)) {
                for (int i = 0; i < cityData.province.length; ++i) {
                    for (int j = 0; j < cityData.province[i].city.length; ++j) {
                        for (int k = 0; k < cityData.province[i].city[j].area.length; ++k) {
                            if (cityData.province[i].city[j].area[k].code
                                    .equals(selectedArea.code)) {
                                selectedProvince = cityData.province[i];
                                selectedCity = cityData.province[i].city[j];
                                selectedArea = cityData.province[i].city[j].area[k];
                                break;
                            }
                        }
                    }
                }
            }

            // provinceWvIndex stays 0 unless a province code matches; a match at
            // cityData.province[3] sets province to that entry and the index to 3, while a missing
            // or unknown province opens the wheel at the first entry.
            int provinceWvIndex = 0;
            RegionData.Province province = null;
            if (selectedProvince != null
                    && !StringUtils2.isEmpty(selectedProvince.code)) {
                boolean provinceIsOk = false;
                for (int i = 0; i < cityData.province.length; ++i) {
                    if (cityData.province[i].code
                            .equals(selectedProvince.code)) {
                        province = cityData.province[i];
                        provinceIsOk = true;
                        provinceWvIndex = i;
                        break;
                    }
                }
                if (!provinceIsOk) {
                    province = cityData.province[0];
                }
            } else {
                province = cityData.province[0];
            }
            selectedProvince = province;

            // City and area are looked up only inside the province and city just resolved, so a
            // selection from elsewhere falls back to that province's first city and that city's
            // first area.
            RegionData.Province.City city = null;
            if (selectedCity != null
                    && !StringUtils2.isEmpty(selectedCity.code)) {
                boolean cityIsOk = false;
                for (int i = 0; i < province.city.length; ++i) {
                    if (province.city[i].code.equals(selectedCity.code)) {
                        city = province.city[i];
                        cityIsOk = true;
                        break;
                    }
                }
                if (!cityIsOk) {
                    city = province.city[0];
                }
            } else {
                city = province.city[0];
            }
            selectedCity = city;

            NamedItem area = null;
            if (selectedArea != null
                    && !StringUtils2.isEmpty(selectedArea.code)) {
                boolean areaIsOk = false;
                for (int i = 0; i < city.area.length; ++i) {
                    if (city.area[i].code.equals(selectedArea.code)) {
                        area = city.area[i];
                        areaIsOk = true;
                        break;
                    }
                }
                if (!areaIsOk) {
                    area = city.area[0];
                }
            } else {
                area = city.area[0];
            }
            selectedArea = area;

            // Only the province wheel is filled here; the city and area wheels are filled by
            // updateCityWheel and updateAreaWheel, and only onScroll calls those.
            wvprovince.setViewAdapter(new ObjectArrayAdapter(this,
                    cityData.province));
            wvprovince.setCurrentItem(provinceWvIndex);

        } catch (Exception e) {
            // Any failure, such as an unreadable asset or an empty city or area array hit by the
            // index-0 fallback, is printed and swallowed. If it happens before setViewAdapter, the
            // wheels stay unfilled.
            e.printStackTrace();
        }
    }

    /**
     * Shows the current province's cities and sets the wheel to selectedCity when that code exists
     * in this province, otherwise to index 0. selectedCity itself is not changed here; it follows
     * the wheel through onScroll.
     */
    public void updateCityWheel() {
        wvcity.setViewAdapter(new ObjectArrayAdapter(this,
                selectedProvince.city));
        int cityWvIndex = 0;
        if (selectedCity != null
                && !StringUtils2.isEmpty(selectedCity.code)) {
            for (int i = 0; i < selectedProvince.city.length; ++i) {
                if (selectedProvince.city[i].code
                        .equals(selectedCity.code)) {
                    cityWvIndex = i;
                    break;
                }
            }
        }
        wvcity.setCurrentItem(cityWvIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    /**
     * Works like updateCityWheel one level down: it shows the current city's areas and sets the
     * wheel to selectedArea's code, or to index 0.
     */
    public void updateAreaWheel() {
        wvcountry.setViewAdapter(new ObjectArrayAdapter(this,
                selectedCity.area));
        int areaWvIndex = 0;
        if (selectedArea != null
                && !StringUtils2.isEmpty(selectedArea.code)) {
            for (int i = 0; i < selectedCity.area.length; ++i) {
                if (selectedCity.area[i].code
                        .equals(selectedArea.code)) {
                    areaWvIndex = i;
                    break;
                }
            }
        }
        wvcountry.setCurrentItem(areaWvIndex);
    }
}
