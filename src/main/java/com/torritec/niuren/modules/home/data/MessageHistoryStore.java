/*
 * Keeps the local chat history in the MessageHistory table and turns its rows into ChatMessage and
 * MsgBoxVo objects for callers. A sent message is inserted with status 10 and later moved to 11 or
 * 12 by the send-result methods. Server sync inserts incoming messages as 20 and moves stored rows
 * to 13 when a type-2 report arrives. markMessagesRead moves 20 to 21 and hands the rows to
 * SendReadsTask, which calls retrySendReads to queue MessageRetry rows if the upload fails. Rows
 * whose sender id is 10000 are listed apart from the per-conversation boxes.
 */
package com.torritec.niuren.modules.home.data;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.service.BaseDataService;
import com.torritec.niuren.common.model.ChatMessage;
import com.torritec.niuren.dao.MessageHistory;
import com.torritec.niuren.dao.MessageHistoryDao;
import com.torritec.niuren.dao.MessageRetry;
import com.torritec.niuren.dao.MessageRetryDao;
import com.torritec.niuren.modules.msgbox.vo.MsgBoxVo;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageHistoryStore extends BaseDataService {
    /**
     * Both DAOs are taken from the inherited session during field initialization, so every method
     * here works against that one session and its cached entities.
     */
    private MessageHistoryDao messageHistoryDao = session.getMessageHistoryDao();
    private MessageRetryDao messageRetryDao = session.getMessageRetryDao();

    /**
     * Copies the outgoing message into a new row with read time 0 and status 10. The server id is
     * not set here; markSendSuccess fills it in later. Insert errors are logged and swallowed, so
     * the caller gets no signal that the row is missing.
     */
    public void saveSentMessage(ChatMessage message) {
        try {
            MessageHistory msgHis = new MessageHistory();
            msgHis.setClientId(message.getClientId());
            msgHis.setContent(message.getContent());
            msgHis.setFrom(message.getFrom());
            msgHis.setFromNickname(message.getFromNickname());
            msgHis.setFromHeadPic(message.getFromHeadPic());
            msgHis.setTo(message.getTo());
            msgHis.setToNickname(message.getToNickname());
            msgHis.setToHeadPic(message.getToHeadPic());
            msgHis.setSendTime(message.getSendTime());
            msgHis.setReadTime(0L);
            msgHis.setCerType(message.getCerType());
            msgHis.setStatus(10);
            messageHistoryDao.insert(msgHis);
        } catch (Exception e) {
            logger.error("Insert send message error", e);
        }
    }

    public void markSendSuccess(long senderId, long clientId, long serverId) {
        try {
        	// The row is found by sender id plus client id. It then gets the server id and status
        	// 11. If no row matches, nothing changes; if several match, unique() throws and the
        	// error is only logged.
        	MessageHistory history = messageHistoryDao
        			.queryBuilder()
                    .where(MessageHistoryDao.Properties.From.eq(senderId), new WhereCondition[] {MessageHistoryDao.Properties.ClientId.eq(clientId)
        		})
                    .unique();
            if (history != null)
            {
            	history.setServerId(Long.valueOf(serverId));
            	history.setStatus(Integer.valueOf(11));
                messageHistoryDao.update(history);
            }
		} catch (Exception e) {
			logger.error("Update send message status to success error", e);
		}
    }

    public void markSendFailed(long senderId, long receiverId, long clientId) {
        try {
        	// Matches on sender, receiver and client id, one condition more than markSendSuccess,
        	// and sets status 12. Writing clientId back stores the value the row was just matched
        	// on, so the key fields stay as they were.
        	MessageHistory history = messageHistoryDao
        			.queryBuilder()
        			.where(MessageHistoryDao.Properties.From.eq(senderId), new WhereCondition[] {
        				MessageHistoryDao.Properties.To.eq(receiverId), MessageHistoryDao.Properties.ClientId.eq(clientId)
        			})
        			.unique();
            if (history != null)
            {
            	history.setClientId(clientId);
            	history.setStatus(Integer.valueOf(12));
                messageHistoryDao.update(history);
            }
		} catch (Exception e) {
			logger.error("Update send message status to fail error!", e);
		}
    }

    /**
     * Save unsaved messages sent from server, update status of sent messages
     * that have now been read.
     */
    public void syncMessages(List<ChatMessage> messages) {
        try {
            // Changes are gathered in these two lists and written only after the loop. An
            // exception while building them therefore leaves the table untouched.
            List insertMessages = new ArrayList<MessageHistory>();
            List updateMessages = new ArrayList<MessageHistory>();
            // Save new-receiving messages and update sent-to-read messages
            for (ChatMessage msg : messages) {
                // Types 0 and 1 are new messages to store as unread. Type 2 reports that an
                // already stored row has been read. Any other type is ignored.
                if (msg.getType() == 1 || msg.getType() == 0) {
                    // A message already stored under its server id is not saved a second time.
                    if (messageHistoryDao.queryBuilder().where(MessageHistoryDao.Properties.ServerId.eq(msg.getServerId())).count() > 0) {
                        continue;
                    }
                    MessageHistory received = new MessageHistory();
                    received.setServerId(msg.getServerId());
                    received.setClientId(msg.getClientId());
                    received.setContent(msg.getContent());
                    received.setFrom(msg.getFrom());
                    received.setFromHeadPic(msg.getFromHeadPic());
                    received.setFromNickname(msg.getFromNickname());
                    received.setTo(msg.getTo());
                    received.setToHeadPic(msg.getToHeadPic());
                    received.setToNickname(msg.getToNickname());
                    received.setSendTime(msg.getSendTime());
                    // Status 20 is what hasNewMessages, hasNewSysMessages, markMessagesRead, the
                    // unread branch of queryChatRecords and the hasNew flag of the boxes all
                    // select on.
                    received.setStatus(20);
                    received.setCerType(msg.getCerType());
                    received.setUserMobile(msg.getMobile());
                    insertMessages.add(received);
                } else if (msg.getType() == 2) {
                    // The read report is matched on server id alone. An id with no stored row is
                    // skipped, and more than one match makes unique() throw, which ends the whole
                    // sync.
                    MessageHistory sent = messageHistoryDao.queryBuilder()
                            .where(MessageHistoryDao.Properties.ServerId.eq(msg.getServerId()))
                            .unique();
                    if (sent != null) {
                        // Status 13 plus the reported read time record the read report on the
                        // stored row. getChatMessages later returns both to the UI.
                        sent.setStatus(13);
                        sent.setReadTime(msg.getReadTime());
                        updateMessages.add(sent);
                    }
                }
            }
            // insertOrReplace lets a row whose primary key already exists be overwritten instead
            // of failing the whole batch. Each list goes in its own transaction, inserts first.
            messageHistoryDao.insertOrReplaceInTx(insertMessages);
            messageHistoryDao.updateInTx(updateMessages);
        } catch (Exception e) {
            logger.error("syncMsgs error", e);
        }
    }

    /**需要回执已读，这里将未读消息置成已读，然后生成新的回执请求重试*/
    public void markMessagesRead(long senderId, long receiverId) {
        // Selects unread rows sent from senderId to receiverId only, one direction of the
        // conversation. With no match, an empty list is still updated and handed to SendReadsTask.
        // This method has no try/catch, so query or update errors reach the caller.
        QueryBuilder qb = messageHistoryDao.queryBuilder();
        List list = qb.where(
                MessageHistoryDao.Properties.Status.eq(20),
                qb.and(MessageHistoryDao.Properties.From.eq(senderId), MessageHistoryDao.Properties.To.eq(receiverId))
                )
                .list();
        for (MessageHistory message : (List<MessageHistory>)list) {
            // Rows become status 21 locally before the receipt reaches the server. SendReadsTask
            // later reads serverId, clientId and from off these same objects.
            message.setStatus(21);
        }
        messageHistoryDao.updateInTx(list);
        // Schedule a background read-reply task to server
        scheduleSendReads(list);
    }

    private void scheduleSendReads(List<MessageHistory> messages) {
        // The rows go to App.threadPool so the network call runs off the caller's thread. The task
        // gets this store so it can reach retrySendReads and logger.
        App.threadPool.execute(new SendReadsTask(this, messages));
    }

    /**
     * Bulk insert a failed send reads task.
     */
    final void retrySendReads(List<MessageHistory> messageList) {
        // Each message becomes a MessageRetry of type 2 carrying only server id, client id and
        // sender, the same three fields SendReadsTask uploads. All rows are inserted in one
        // transaction, so on failure none are stored.
        try {
            List<MessageRetry> msgRetries = new ArrayList();
            for (MessageHistory m : messageList) {
                MessageRetry msgRetry = new MessageRetry();
                msgRetry.setServerId(m.getServerId());
                msgRetry.setClientId(m.getClientId());
                msgRetry.setFrom(m.getFrom());
                msgRetry.setType(2);
                msgRetries.add(msgRetry);
            }
            messageRetryDao.insertInTx(msgRetries);
        } catch (Exception e) {
            logger.error("insert send reads fail list error!", e);
        }
    }

    /**
     * Lists all chat messages between sender and receiver.
     */
    public List listChatMessages(long senderId, long receiverId) {
        // Passes unreadOnly as false, so rows in both directions and of every status come back as
        // ChatMessage objects.
        return getChatMessages(senderId, receiverId, false);
    }

    public List getChatMessages(long senderId, long receiverId, boolean unreadOnly) {
        // A null send or read time becomes 0. Unboxing a null sender, receiver, client id, status
        // or cert type throws, and the catch then returns whatever was converted before that row.
        List msgs = new ArrayList();
        try {
            List listMessages = queryChatRecords(senderId, receiverId, unreadOnly);
            if (listMessages != null && listMessages.size() > 0) {
                for (Iterator iterator = listMessages.iterator(); iterator.hasNext();) {
                    MessageHistory history = (MessageHistory)iterator.next();
                    // Each store has its own session, whose cached rows miss what the push sync
                    // wrote (read receipts), so the row is read again.
                    messageHistoryDao.refresh(history);
                    ChatMessage chatMsg = new ChatMessage();
                    chatMsg.setFrom(history.getFrom().longValue());
                    chatMsg.setClientId(history.getClientId().longValue());
                    chatMsg.setFromNickname(history.getFromNickname());
                    chatMsg.setFromHeadPic(history.getFromHeadPic());
                    chatMsg.setTo(history.getTo().longValue());
                    chatMsg.setToNickname(history.getToNickname());
                    chatMsg.setToHeadPic(history.getToHeadPic());
                    chatMsg.setContent(history.getContent());
                    chatMsg.setStatus(history.getStatus().intValue());
                    chatMsg.setSendTime(history.getSendTime() != null ? history.getSendTime().longValue() : 0L);
                    chatMsg.setReadTime(history.getReadTime() != null ? history.getReadTime().longValue() : 0L);
                    chatMsg.setCerType(history.getCerType().intValue());
                    // The user mobile is set only by syncMessages, so rows written by
                    // saveSentMessage give null here.
                    chatMsg.setMobile(history.getUserMobile());
                    msgs.add(chatMsg);
                }
            }
        } catch (Exception e) {
            logger.error("Get messages from history error!", e);
        }
        return msgs;
    }

    public List queryChatRecords(long senderId, long receiverId, boolean unreadOnly) {
        // The pair is matched in both directions (senderId to receiverId or the reverse), so both
        // sides of the conversation come back in one list. With unreadOnly, the status-20
        // condition is ANDed on top. No order is set, so rows come back in whatever order the
        // database returns.
        QueryBuilder qb = messageHistoryDao.queryBuilder();
        if (unreadOnly) {
            return qb.where(
                MessageHistoryDao.Properties.Status.eq(20),
                qb.or(qb.and(
                    MessageHistoryDao.Properties.From.eq(senderId), MessageHistoryDao.Properties.To.eq(receiverId)),
                qb.and(MessageHistoryDao.Properties.From.eq(receiverId), MessageHistoryDao.Properties.To.eq(senderId)))
                ).list();
        } else {
            return qb
                    .where(
                        qb.or(qb.and(
                            MessageHistoryDao.Properties.From.eq(senderId), MessageHistoryDao.Properties.To.eq(receiverId)),
                        qb.and(MessageHistoryDao.Properties.From.eq(receiverId), MessageHistoryDao.Properties.To.eq(senderId)))
                    )
                    .list();
        }
    }

    /**
     * Lists all chat history messages between sender and receiver,
     * including those already read.
     */
    public List queryChatHistory(long senderId, long receiverId) {
        return queryChatRecords(senderId, receiverId, false);
    }

    public boolean hasNewMessages() {
        // Counts every status-20 row regardless of sender, so unread rows from sender 10000 count
        // here too.
        long count = messageHistoryDao.queryBuilder()
                .where(MessageHistoryDao.Properties.Status.eq(Integer.valueOf(20)))
                .buildCount()
                .count();
        logger.debug("hasNewMsgs()count:" + count);
        if (count > 0L)
        {
            return true;
        } else
        {
            return false;
        }
    }

    public boolean hasNewSysMessages() {
        // This is the same count restricted to sender 10000, the sender that querySysMessages
        // selects.
        long count = messageHistoryDao.queryBuilder()
                .where(MessageHistoryDao.Properties.Status.eq(Integer.valueOf(20)), MessageHistoryDao.Properties.From.eq(Long.valueOf(10000L)))
                .buildCount()
                .count();
        logger.debug("hasNewSysMsgs()count:" + count);
        if (count > 0L)
        {
            return true;
        } else
        {
            return false;
        }
    }

    public List listUserMsgBoxes() {
        List msgBoxes = new ArrayList();
        List conversations = new ArrayList();
        try {
            // Rows come newest first, and containsConversation skips any later row whose sender
            // and receiver pair, in either order, was already seen, so each conversation yields
            // one box from its newest message. Example: rows A→B at 300, B→A at 200 and A→C at 100
            // give two boxes, one for B from the 300 row and one for C.
            List<MessageHistory> messages = messageHistoryDao.queryBuilder()
                    .where(MessageHistoryDao.Properties.From.notEq(10000L))
                    .orderDesc(MessageHistoryDao.Properties.SendTime)
                    .list();
            long selfUin = App.getInstance().getCurrentUser().getUin();
            for (MessageHistory message : messages) {
                if (containsConversation(conversations, message)) {
                    continue;
                }
                MsgBoxVo msgBox = new MsgBoxVo();
                // The box shows the other party: the receiver when the current user sent the
                // message, the sender when the user received it. If the user is neither, uin,
                // nickname and picture are not set here.
                if (message.getFrom().longValue() == selfUin)
                {
                    msgBox.setUin(message.getTo().longValue());
                    msgBox.setNickname(message.getToNickname() != null ? message.getToNickname() : "");
                    msgBox.setHeadPic(message.getToHeadPic() != null ? message.getToHeadPic() : "");
                } else if (message.getTo().longValue() == selfUin)
                {
                    msgBox.setUin(message.getFrom().longValue());
                    msgBox.setNickname(message.getFromNickname() != null ? message.getFromNickname() : "");
                    msgBox.setHeadPic(message.getFromHeadPic() != null ? message.getFromHeadPic() : "");
                }
                msgBox.setLastMsg(message.getContent());
                msgBox.setLastSendTime(message.getSendTime() != null ? message.getSendTime().longValue() : 0L);
                // hasNew looks only at the newest message of the conversation, so an older unread
                // row behind a newer read or sent one does not raise the flag.
                msgBox.setHasNew(message.getStatus().intValue() == 20);
                msgBoxes.add(msgBox);
                conversations.add(message);
            }
        } catch (Exception e) {
            logger.error("get UserMsgBoxShow error!", e);
        }
        return msgBoxes;
    }

    public List listSysMsgBoxes() {
        List sysList = new ArrayList();
        try {
            List sysMessages = querySysMessages();
            MessageHistory messageHistory;
            ChatMessage msg;
            // The update clause of the for adds msg to sysList after each pass of the body, so
            // every converted row lands in the list in query order, newest first.
            for (Iterator iterator = sysMessages.iterator(); iterator.hasNext(); sysList.add(msg)) {
                messageHistory = (MessageHistory)iterator.next();
                msg = new ChatMessage();
                // These checks run on msg right after it is constructed, before any field is
                // copied in, so they only log what a fresh ChatMessage holds.
                logger.debug("getSysMsgBoxShow,message" + msg);
                if (msg.getFromNickname() == null) {
                    logger.debug("message.getFromNickname()==null");
                } else if (msg.getFromNickname() != null && msg.getFromNickname().trim().equals("")) {
                    logger.debug("message.getFromNickname()==\"\"");
                } else if (msg.getFromNickname() != null && msg.getFromNickname().trim().equals("null")) {
                    logger.debug("message.getFromNickname()==\"null\"");
                }
                msg.setFrom(messageHistory.getFrom().longValue());
                msg.setClientId(messageHistory.getClientId().longValue());
                msg.setTo(messageHistory.getTo().longValue());
                msg.setToNickname(messageHistory.getToNickname());
                msg.setToHeadPic(messageHistory.getToHeadPic());
                msg.setContent(messageHistory.getContent());
                msg.setStatus(messageHistory.getStatus().intValue());
                msg.setReadTime(messageHistory.getReadTime() != null ? messageHistory.getReadTime().longValue() : 0L);
                // A null nickname or head picture falls back to the fixed values given here. A
                // send time of 0 is replaced with the current time. A null send time throws on
                // unboxing, and the catch returns the entries built so far.
                msg.setFromNickname(messageHistory.getFromNickname() == null ? "\u8F7B\u804A\u5B98\u65B9\u670D\u52A1\u53F7" : messageHistory.getFromNickname());
                msg.setFromHeadPic(messageHistory.getFromHeadPic() == null ? "http://headpic.cdn.example/headpic-103480-1410321756610.jpg" : messageHistory.getFromHeadPic());
                msg.setSendTime(messageHistory.getSendTime().longValue() != 0L ? messageHistory.getSendTime().longValue() : System.currentTimeMillis());
                logger.debug("\u4ECE\u6570\u636E\u5E93\u4E2D\u53D6\u51FA\u6765\u7684sendTime:" + messageHistory.getSendTime());
            }

        } catch (Exception e) {
            logger.error("get SysMsgBoxShow error!", e);
        }
        return sysList;
    }

    public List querySysMessages() {
        // Sender id 10000 is the same id hasNewSysMessages counts and listUserMsgBoxes leaves out.
        // Results are sorted newest first.
        return messageHistoryDao.queryBuilder()
            //設置查詢的條件
            .where(MessageHistoryDao.Properties.From.eq(10000L))
            //設置查詢結果的order by desc
            .orderDesc(MessageHistoryDao.Properties.SendTime)
            .list();
    }

    /**
     * Delete a batch of messages.
     */
    public void deleteMessages(List box) {
        // The whole batch is deleted in one transaction, with each entity matched by its key.
        messageHistoryDao.deleteInTx(box);
    }

    /**
     * @param msgId 消息id, 不是序列号
     */
    public void deleteMessage(long msgId) {
        // Deletes by the row's primary key, which is neither serverId nor clientId. A key with no
        // row deletes nothing.
        messageHistoryDao.deleteByKey(msgId);
    }


    private boolean containsConversation(List list, MessageHistory messageHistory) {
        // This is a linear scan over the conversations seen so far. Ids are compared with equals
        // on the boxed values, so they match by value, not by identity.
        for (MessageHistory message : (List<MessageHistory>) list) {
            if ((message.getFrom().equals(messageHistory.getFrom()) && message.getTo().equals(messageHistory.getTo())) || (message.getTo().equals(messageHistory.getFrom()) && message.getFrom().equals(messageHistory.getTo()))) {
                return true;
            }
        }
        return false;
    }

}
