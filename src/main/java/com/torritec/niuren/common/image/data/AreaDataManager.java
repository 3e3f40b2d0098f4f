/*
 * Loads the province and city list from the bundled region/province_city.json asset the first time
 * it is asked for, and keeps it in a single shared instance. getRegionItems returns the cached
 * array under the instance lock, and loadCityList reads the whole file, parses it and returns the
 * array at data.cityList.
 */
package com.torritec.niuren.common.image.data;

import android.content.res.AssetManager;

import com.torritec.niuren.base.App;
import com.torritec.niuren.common.image.DebugLog;
import com.torritec.niuren.common.image.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaDataManager {
    private static AreaDataManager instance;
    private JSONArray regionItems;

    protected static DebugLog logger = new DebugLog("RegionHelper");

    private AreaDataManager() {
    }

    public static synchronized AreaDataManager getInstance() {
        if (instance == null) {
            instance = new AreaDataManager();
        }
        return instance;
    }

    public synchronized JSONArray getRegionItems() {
        if (regionItems == null) {
            logger.debug("init getRegionItems");
            // A failed load returns an empty, non-null array, which is stored, so the asset is not
            // read again for the life of the instance.
            regionItems = loadCityList("region/province_city.json");
        }
        return regionItems;
    }

    private static JSONArray loadCityList(String path) {
        JSONArray result = new JSONArray();
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = App.getInstance().getAssets();
        BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(assetManager.open(path)));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, so the JSON is parsed as one string.
                builder.append(line);
            }
            // Empty content is only logged. Parsing it then throws JSONException, which is caught
            // below.
            if (StringUtil.isEmpty(builder.toString())) {
                logger.debug("Content of json is empty");
            }
            JSONObject jsonObject = new JSONObject(builder.toString());
            JSONObject dataObject = jsonObject.getJSONObject("data");
            result = dataObject.getJSONArray("cityList");
        } catch (IOException e) {
            logger.error("Get Category JSON from assert error!", e);
        } catch (JSONException e) {
            logger.error("Parse JSON error!", e);
        }

        return result;
    }
}
