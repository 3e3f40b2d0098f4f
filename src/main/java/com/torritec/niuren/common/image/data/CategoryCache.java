/*
 * Lazily loads three category lists, for workers, students and years, from bundled JSON assets and
 * keeps each in a single shared instance. Each getter loads its own file once through
 * loadCategoryList and then returns the stored array. All getters lock on the same instance, so
 * one load blocks the other two. loadCategoryList expects an object of the form
 * {"data":{"categoryList":[...]}}.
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

public class CategoryCache {
    private static CategoryCache instance;
    private JSONArray workerItems;
    private JSONArray studentItems;
    private JSONArray yearItems;

    protected static DebugLog logger = new DebugLog("CategoryHelper");

    private CategoryCache() {
    }

    public static synchronized CategoryCache getInstance() {
        if (instance == null) {
            instance = new CategoryCache();
        }
        return instance;
    }

    public synchronized JSONArray getWorkerItems() {
        if (workerItems == null) {
            logger.debug("init getWorkerItems");
            // An unreadable or malformed file yields an empty array, which is cached like a good
            // one, so it is never reloaded.
            workerItems = loadCategoryList("category/worker_category.json");
        }
        return workerItems;
    }

    public synchronized JSONArray getStudentItems() {
        if (studentItems == null) {
            studentItems = loadCategoryList("category/student_category.json");
        }
        return studentItems;
    }

    public synchronized JSONArray getYearItems() {
        if (yearItems == null) {
            yearItems = loadCategoryList("category/year_category.json");
        }
        return yearItems;
    }

    private static JSONArray loadCategoryList(String path) {
        // Starting with an empty array means both caught failures return a non-null result.
        JSONArray result = new JSONArray();
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = App.getInstance().getAssets();
        BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(assetManager.open(path)));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            // Only logged. An empty string fails the JSONObject parse and lands in the
            // JSONException branch.
            if (StringUtil.isEmpty(builder.toString())) {
                logger.debug("Content of json is empty");
            }
            JSONObject jsonObject = new JSONObject(builder.toString());
            JSONObject dataObject = jsonObject.getJSONObject("data");
            // getJSONObject and getJSONArray throw JSONException when the key is missing or holds
            // another type.
            result = dataObject.getJSONArray("categoryList");
        } catch (IOException e) {
            logger.error("Get Category JSON from assert error!", e);
        } catch (JSONException e) {
            logger.error("Parse JSON error!", e);
        }

        return result;
    }


}
