package com.torritec.niuren.service.global;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.result.ApiResult;
import com.torritec.niuren.common.image.DebugLog;
import com.torritec.niuren.common.image.HttpClient;
import com.torritec.niuren.common.search.PinyinHelper;
import com.torritec.niuren.dao.MessageRetry;
import com.torritec.niuren.dao.MessageRetryDao;
import com.torritec.niuren.dao.Relation;
import com.torritec.niuren.dao.RelationDao;
import com.torritec.niuren.modules.home.data.RelationStore;
import com.torritec.niuren.modules.home.request.SearchPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Started by MainActivity. Each start copies the phone's contacts into t_relation and asks the
 * server which of them are users (refreshContacts, request 1001), then sends again the read
 * receipts that were kept as MessageRetry rows when message/sendReads failed.
 */
public class SyncService extends IntentService implements Observer {
    private DebugLog logger = new DebugLog(SyncService.class.getSimpleName());
    private RelationStore relationStore;
    private SearchPresenter relationApi;

    public SyncService() {
        super(SyncService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        relationStore = new RelationStore();
        syncContacts();
        retrySendReads();
    }

    /**
     * New numbers are stored as plain contacts (cert type 0, not synced); rows already in
     * t_relation keep what the server told about them. Every number on the phone is then sent to
     * refreshContacts, whose answer raises the rows of the users among them.
     */
    private void syncContacts() {
        try {
            List<Relation> contacts = readContacts();
            if (contacts.isEmpty()) {
                return;
            }
            RelationDao relationDao = App.getInstance().getDaoSession().getRelationDao();
            List<Relation> newRelations = new ArrayList<Relation>();
            for (Relation contact : contacts) {
                if (relationDao.load(contact.getMobile()) == null) {
                    newRelations.add(contact);
                }
            }
            relationStore.saveRelations(newRelations);

            relationApi = new SearchPresenter();
            relationApi.addObserver(this);
            relationApi.refreshContacts(contacts);
        } catch (Exception e) {
            logger.error("Sync contacts error", e);
        }
    }

    /**
     * One Relation per phone number, keyed by the number with everything but digits removed; a
     * number listed twice is kept once.
     */
    private List<Relation> readContacts() {
        List<Relation> contacts = new ArrayList<Relation>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
        if (cursor == null) {
            return contacts;
        }
        Map<String, Relation> byMobile = new HashMap<String, Relation>();
        PinyinHelper pinyinHelper = new PinyinHelper();
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (number == null) {
                    continue;
                }
                String mobile = number.replaceAll("[^0-9]", "");
                if (mobile.length() == 0 || byMobile.containsKey(mobile)) {
                    continue;
                }
                Relation relation = new Relation();
                relation.setMobile(mobile);
                relation.setName(name == null ? "" : name);
                relation.setFirstLetter(firstLetter(pinyinHelper, relation.getName()));
                relation.setCertType(0);
                relation.setIsSync(false);
                byMobile.put(mobile, relation);
                contacts.add(relation);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    /**
     * Upper-case first letter of the name's pinyin ("北京" gives "B"), "" for an empty name.
     */
    private String firstLetter(PinyinHelper pinyinHelper, String name) {
        if (name.length() == 0) {
            return "";
        }
        String pinyin = (String) pinyinHelper.toPinyin(name).iterator().next();
        return pinyin.substring(0, 1).toUpperCase();
    }

    /**
     * The refreshContacts reply: the users among the contacts, with their profile and cert type.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data instanceof Integer && ((Integer) data).intValue() == 1001) {
            relationStore.batchUpdateRelations(relationApi.getRelationResponse().getRelations());
        }
    }

    /**
     * Sends the kept receipts in one message/sendReads request, as SendReadsTask does, and
     * deletes the rows once the server has taken them.
     */
    private void retrySendReads() {
        try {
            MessageRetryDao retryDao = App.getInstance().getDaoSession().getMessageRetryDao();
            List<MessageRetry> retries = retryDao.queryBuilder()
                    .where(MessageRetryDao.Properties.Type.eq(2)).list();
            if (retries.isEmpty()) {
                return;
            }
            Map param = new HashMap();
            for (int i = 0; i < retries.size(); i++) {
                MessageRetry retry = retries.get(i);
                param.put("messages[" + i + "].serverId", String.valueOf(retry.getServerId()));
                param.put("messages[" + i + "].clientId", String.valueOf(retry.getClientId()));
                param.put("messages[" + i + "].from", String.valueOf(retry.getFrom()));
            }
            ApiResult res = HttpClient.request(App.getInstance().getAppConfig().getBaseUrl()
                    + "message/sendReads", param);
            if (res != null && res.isSuccess()) {
                retryDao.deleteInTx(retries);
            }
        } catch (Exception e) {
            logger.error("Retry send reads error", e);
        }
    }
}
