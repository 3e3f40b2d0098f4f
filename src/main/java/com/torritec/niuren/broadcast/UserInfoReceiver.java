/*
 * Registers through its context at construction for four user-info actions in one filter; each
 * instance is a separate registration and gets every matching broadcast.
 */
package com.torritec.niuren.broadcast;

import android.content.Context;

/**
 * 用户基础信息接收器
 */
public class UserInfoReceiver extends BaseReceiver
{
    public UserInfoReceiver(Context context)
    {
        super(context);
        addActions("com.torritec.niuren.broadcast.action.userinfo.growth", "com.torritec.niuren.broadcast.action.userinfo.account", "com.torritec.niuren.broadcast.action.userinfo.nickname", "com.torritec.niuren.broadcast.action.userinfo.pic");
    }
}
