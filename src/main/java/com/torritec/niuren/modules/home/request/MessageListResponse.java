/*
 * Turns the "messages" array of a reply into ChatMessage objects after the base response parses
 * the shared fields. Each entry's ids, sender and receiver details, content and times are copied.
 * A missing send time is replaced by the current clock, and three relation flags are folded into a
 * single cerType level. Any exception in the loop is logged and makes the result false.
 */
package com.torritec.niuren.modules.home.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.torritec.niuren.base.api.response.BaseResponse;
import com.torritec.niuren.common.model.ChatMessage;

public class MessageListResponse extends BaseResponse {
    private List messages; 
    
    @Override
    public boolean parseFrom(JSONObject jd)
    {
        boolean totalSuccess;
        totalSuccess = super.parseFrom(jd);
        
        try {
        	if(jd != null) {
        		JSONArray  jsonArray = jd.optJSONArray("messages");
    			
    			// A missing "messages" key leaves jsonArray null, so the length call throws and
    			// the catch below reports failure; messages is then an empty list.
    			messages = new ArrayList();
    			for (int index = 0; index < jsonArray.length(); index++) {
    				JSONObject jsonObject = jsonArray.getJSONObject(index);
    				ChatMessage message = new ChatMessage();

                    message.setServerId(jsonObject.optLong("serverId"));
                    message.setClientId(jsonObject.optLong("clientId"));
                    message.setFrom(jsonObject.optLong("from"));
                    message.setFromHeadPic(jsonObject.optString("fromHeadpic"));
                    message.setFromNickname(jsonObject.optString("fromNickname"));
    				message.setTo(jsonObject.optLong("to"));
    				message.setToHeadPic(jsonObject.optString("toHeadpic"));
    				message.setToNickname(jsonObject.optString("toNickname"));
    				message.setContent(jsonObject.optString("content"));
                    message.setType(jsonObject.optInt("type"));
                    // optLong gives 0 both for an absent key and for an explicit 0; either way the
                    // message is stamped with the local time of parsing.
                    if(jsonObject.optLong("sendTime") == 0) {
                        message.setSendTime(System.currentTimeMillis());
                    } else {
                        message.setSendTime(jsonObject.optLong("sendTime"));
                    }
                    message.setReadTime(jsonObject.optLong("readTime"));
                    //isCertified	用户是否认证	Boolean
                    //isFriend	用户是否为好友	Boolean
                    //isLineup	用户是否为牛圈成员	Boolean
                    Boolean isCertified = jsonObject.optBoolean("isCertified");
                    Boolean isFriend = jsonObject.optBoolean("isFriend");
                    Boolean isLineup = jsonObject.optBoolean("isLineup");
                    // The highest flag wins: lineup gives 3, else friend gives 2, else certified
                    // gives 1, else 0. Example: isCertified and isFriend true with isLineup false
                    // yields 2. optBoolean treats absent keys as false.
                    if(isLineup) {
                        message.setCerType(3);
                    } else if(isFriend && !isLineup) {
                        message.setCerType(2);
                    } else if(isCertified && !isFriend && !isLineup) {
                        message.setCerType(1);
                    } else {
                        message.setCerType(0);
                    }
                    message.setMobile(jsonObject.optString("mobile"));
    				messages.add(message);
    			}
        	}
        }catch(Exception e) {
        	logger.log("Get messages error!", e);
            totalSuccess = false;
        }
       
        return totalSuccess;

    }

    public List getMessages()
    {
        return messages;
    }
    
}
