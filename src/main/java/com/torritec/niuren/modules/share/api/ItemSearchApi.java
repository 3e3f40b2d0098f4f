/*
 * Starts list and purchase requests against the configured base URL and keeps each response object
 * in a field, where callers read it through the getters. Every method replaces its field with a
 * fresh result object before starting the task, so a getter returns the object of the latest call
 * of that kind.
 */
package com.torritec.niuren.modules.share.api;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.api.BaseApi;
import com.torritec.niuren.common.model.DealResult;

import java.util.HashMap;
import java.util.Map;

public class ItemSearchApi extends BaseApi {

    private ItemListResult industryItems;
    private ItemListResult companyItems;
    private DealResult energy;


    /**
     * Like searchCompanyItems, this starts item/searchCompanyItems with the page as "applyTime".
     * Only the request id differs: 2002 here, 2004 there.
     */
    public void searchMoreCompanyItems(int page) {
        // Both company searches share this field, so starting one while the other is pending
        // replaces the object that getCompanyItems returns.
        companyItems = new ItemListResult();

        Map<String, String> params = new HashMap<>();
        params.put("applyTime", String.valueOf(page));
        startTask(App.getInstance().getAppConfig().getBaseUrl() + "item/searchCompanyItems", params, companyItems, 2002);
    }

    public void searchCompanyItems(int page) {
        companyItems = new ItemListResult();

        Map<String, String> params = new HashMap<>();
        params.put("applyTime", String.valueOf(page));
        startTask(App.getInstance().getAppConfig().getBaseUrl() + "item/searchCompanyItems", params, companyItems, 2004);
    }


    // 从行业获取作品列表
    public void searchIndustryItems() {
        industryItems = new ItemListResult();

        // The industry search and the energy purchase both send an empty parameter map.
        Map<String, String> params = new HashMap<>();

        startTask(App.getInstance().getAppConfig().getBaseUrl() + "item/searchIndustryItems", params, industryItems, 2001);
    }

    public void buyEnergy() {
        energy = new DealResult();

        Map<String, String> params = new HashMap<>();

        startTask(App.getInstance().getAppConfig().getBaseUrl() + "deal/buyEnergy", params, energy, 2003);
    }

    public ItemListResult getIndustryItems() {
        return industryItems;
    }

    public ItemListResult getCompanyItems() {
        return companyItems;
    }

    public DealResult getEnergyResult() {
        return energy;
    }
}
