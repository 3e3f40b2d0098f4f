/*
 * Copies the account balance from a deal result onto the app's current user and saves the user
 * through the DAO taken from the session. restoreAccount also sets energy to 100. Both methods act
 * only when the deal's account uin equals the current user's uin; otherwise nothing is written.
 */
package com.torritec.niuren.common.account;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.service.BaseDataService;
import com.torritec.niuren.common.model.DealResult;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.dao.UserDao;

/**
 * 当前用户账户数据同步
 */
public class TransactionRecorder extends BaseDataService {
    private UserDao dao = session.getUserDao();


    /**
     * 同步当前用户的账户数据
     */
    public void syncAccount(DealResult dealResult) {
        User user = App.getInstance().getCurrentUser();
        // The uins are compared with ==, so a result for any other account leaves the stored user
        // untouched.
        if (user.getUin() == dealResult.getAccount().getUin()) {
            user.setAccount(dealResult.getAccount().getBalance());
            dao.update(user);
        }

    }

    /**
     * 同步当前用户的账户数据，并将能量重置为100
     */
    public void restoreAccount(DealResult dealResult) {
        User user = App.getInstance().getCurrentUser();
        if (user.getUin() == dealResult.getAccount().getUin()) {
            user.setAccount(dealResult.getAccount().getBalance());
            user.setEnergy(100);
            dao.update(user);
        }

    }


}
