/*
 * Uploads read receipts for a batch of MessageHistory rows to the server's sendReads endpoint.
 * When the reply is missing or not successful, it hands the same rows back to
 * MessageHistoryStore.retrySendReads to be stored as retries. MessageHistoryStore.markMessagesRead
 * creates this task after moving the rows to status 21.
 */
package com.torritec.niuren.modules.home.data;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.result.ApiResult;
import com.torritec.niuren.common.image.HttpClient;
import com.torritec.niuren.dao.MessageHistory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends read receipts for a batch of messages; used as a Runnable on App.threadPool.
 */
class SendReadsTask extends Thread {
    final MessageHistoryStore store;
    private final List messages;

    SendReadsTask(MessageHistoryStore store, List messages) {
        this.store = store;
        this.messages = messages;
    }

    @Override
    public void run() {
        try {
            Map param = new HashMap();
            // Each message becomes three indexed form fields. For example, the first row yields
            // messages[0].serverId, messages[0].clientId and messages[0].from.
            for (int i = 0; i < messages.size(); i++) {
                param.put(
                        "messages[" + i + "].serverId",
                        String.valueOf(((MessageHistory)messages.get(i)).getServerId()));
                param.put(
                        "messages[" + i + "].clientId",
                        String.valueOf(((MessageHistory)messages.get(i)).getClientId()));
                param.put(
                        "messages[" + i + "].from",
                        String.valueOf(((MessageHistory)messages.get(i)).getFrom()));
            }
            String serviceUrl = App.getInstance().getAppConfig().getBaseUrl() + "message/sendReads";

            ApiResult res = HttpClient.request(serviceUrl, param);
            if (res != null && res.isSuccess()) {
                return;
            }
            // An exception, including one thrown by the request, is only logged and skips the
            // retry queue.
            store.retrySendReads(messages);
        } catch (Exception e) {
            store.logger.error("SendReads error", e);
        }
    }
}
