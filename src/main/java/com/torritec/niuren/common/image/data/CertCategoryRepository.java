/*
 * Supplies lists of company and school names read from bundled asset files, plus their pinyin
 * forms, each built once and kept in one shared instance. The pinyin getters call the matching
 * name getter, so the name file is loaded first and both caches fill together. That nested call
 * re-enters the same instance lock. Names come from splitting the file's text on commas, and the
 * pinyin list holds one entry per name in the same order.
 */
package com.torritec.niuren.common.image.data;

import android.content.res.AssetManager;

import com.torritec.niuren.base.App;
import com.torritec.niuren.common.search.PinyinHelper;
import com.torritec.niuren.common.image.DebugLog;
import com.torritec.niuren.common.image.StringUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CertCategoryRepository {
    private static CertCategoryRepository instance;
    private List companyPinyinList;
    private List schoolPinyinList;
    private String[] companyNames;
    private String[] schoolNames;

    protected static DebugLog logger = new DebugLog("UserHelper");

    private CertCategoryRepository() {
    }

    public static synchronized CertCategoryRepository getInstance() {
        if (instance == null) {
            logger.debug("init getInstance");
            instance = new CertCategoryRepository();
        }
        return instance;
    }

    public synchronized List getCompanyPinyinList() {
        if (companyPinyinList == null) {
            logger.debug("init getCompanyPinyinList");
            // Index i of the returned list is the pinyin of getCompanyNames()[i].
            companyPinyinList = toPinyinList(getCompanyNames());
        }
        return companyPinyinList;
    }

    public synchronized List getSchoolPinyinList() {
        if (schoolPinyinList == null) {
            logger.debug("init getSchoolPinyinList");
            schoolPinyinList = toPinyinList(getSchoolNames());
        }
        return schoolPinyinList;
    }

    public synchronized String[] getCompanyNames() {
        if (companyNames == null) {
            companyNames = loadNames("user/company.json");
        }
        return companyNames;
    }

    public synchronized String[] getSchoolNames() {
        if (schoolNames == null) {
            schoolNames = loadNames("user/school.json");
        }
        return schoolNames;
    }

    private static String[] loadNames(String path) {
        // Stays null when the asset can't be read. The caller then stores null, so the next getter
        // call tries the file again.
        String[] result = null;
        StringBuilder builder = new StringBuilder();
        AssetManager assetManager = App.getInstance().getAssets();
        BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(assetManager.open(path)));
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped, so only commas separate names: "A,B\nC" reads as
                // "A,BC".
                builder.append(line);
            }
            if (StringUtil.isEmpty(builder.toString())) {
                logger.debug("Content of json is empty");
            }
            // split drops trailing empty strings, so "A,B," gives two names. No trimming is done,
            // so spaces after commas stay in the names.
            result = builder.toString().split(",");
        } catch (IOException e) {
            logger.error("Get Category JSON from assert error!", e);
        }

        return result;
    }

    /**
     * names must be non-null. One PinyinHelper converts every entry.
     */
    private static List toPinyinList(String[] names) {
        List pinyins = new ArrayList();
        PinyinHelper pinyinHelper = new PinyinHelper();
        for (int i = 0; i < names.length; i++) {
            pinyins.add(pinyinHelper.toPinyin(names[i]));
        }
        return pinyins;
    }
}
