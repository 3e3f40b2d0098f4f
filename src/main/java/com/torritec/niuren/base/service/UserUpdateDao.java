/*
 * Writes a changed User back through the session's UserDao, and greenDAO matches the row by the
 * entity's key.
 */
package com.torritec.niuren.base.service;

import com.torritec.niuren.dao.User;
import com.torritec.niuren.dao.UserDao;

/**
 * 用户更新dao层数据操作
 */
public class UserUpdateDao extends BaseDataService
{
    private UserDao userDao = session.getUserDao();

    public void updateUser(User user)
    {
        userDao.update(user);
    }
}
