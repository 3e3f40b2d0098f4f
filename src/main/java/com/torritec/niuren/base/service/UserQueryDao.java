/*
 * Reads the one User row kept locally, returning null when there is none or the read fails.
 */
package com.torritec.niuren.base.service;

import com.torritec.niuren.dao.User;
import com.torritec.niuren.dao.UserDao;

import de.greenrobot.dao.DaoException;

/**
 * 用户Dao层数据操作
 * user dao handler
 */
public class UserQueryDao extends BaseDataService
{
    private UserDao userDao = session.getUserDao();

    /**
     * get user info from local
     */
    public User getUser()
    {
        try
        {
            // unique() returns null for no rows and throws DaoException for more than one. That
            // case deletes every user row and returns null, so the next call finds none.
            final User data = userDao.queryBuilder().unique();

            if (data == null)
            {
                return null;
            }

            logger.log("getUserInfo()查询到user信息！");
            return data;
        }
        catch (DaoException dao)
        {
            userDao.deleteAll();
            logger.log("[getUserInfo]Delete all user Info!", dao);
        }
        catch (Exception ex)
        {
            // Any other error is only logged and also gives null.
            logger.log("Get user info from db error!", ex);
        }

        return null;
    }
}
