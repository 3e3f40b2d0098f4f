/*
 * Saves a user's professional certification details locally first, then sends them to the server
 * in the background. Each update method writes its mode's fields onto the current user, marks the
 * record unsynced, stores it through UserDao, and queues a thread on the app pool that posts the
 * same values. Those threads report back through onSyncResult, which sets the sync flag back to
 * true only on a successful response, so an unsynced record means an upload is pending or has
 * failed.
 */
package com.torritec.niuren.modules.certification.update;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.service.BaseDataService;
import com.torritec.niuren.base.result.ApiResult;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.dao.UserDao;

public class CertStore extends BaseDataService {

    private UserDao userDao = session.getUserDao();


    public void updateWorkProInfo(int proType, long categoryId, String categoryName,
                                            String companyName, int workage, String title) {
        User user = App.getInstance().getCurrentUser();
        user.setCertType(proType);
        user.setCategoryId(categoryId);
        user.setCategoryName(categoryName);
        user.setCompany(companyName);
        user.setWorkage(workage);
        user.setTitle(title);
        // Cleared before the local write, so a lost or failed upload leaves the record flagged for
        // a later sync.
        user.setIsSync(false);
        userDao.update(user);

        // Queued after the local save, so the stored user reflects the change even if the network
        // call never succeeds.
        App.threadPool.execute(new WorkerProInfoThread(this, proType, categoryId, categoryName,
                companyName,  workage,  title));
    }

    public void updateStudentProInfo(int proType, long categoryId, String categoryName,
                                               String schoolName) {
        User user = App.getInstance().getCurrentUser();
        user.setCertType(proType);
        user.setCategoryId(categoryId);
        user.setCategoryName(categoryName);
        // Only school is written; company, workage, title and func keep whatever values they had
        // before.
        user.setSchool(schoolName);
        user.setIsSync(false);
        userDao.update(user);
        App.threadPool.execute(new StudentProInfoThread(this, proType, categoryId, categoryName, schoolName));
    }

    public void updateFreelanceProInfo(int proType, long categoryId, String categoryName,
                                           String  func) {
        User user = App.getInstance().getCurrentUser();
        user.setCertType(proType);
        user.setCategoryId(categoryId);
        user.setCategoryName(categoryName);
        user.setFunc(func);
        user.setIsSync(false);
        userDao.update(user);
        App.threadPool.execute(new FreelanceProInfoThread(this, proType, categoryId, categoryName, func));
    }


    /**
     * Called from the pool threads. It fetches the current user again before marking it synced,
     * and a null or failed result is only logged, leaving isSync false.
     */
    final void onSyncResult(ApiResult result) {
        // 更新本地数据同步状态
        if (result != null && result.isSuccess()) {
            User user = App.getInstance().getCurrentUser();
            user.setIsSync(true);
            userDao.update(user);

        } else {
            logger.log("SyncResult error!");
        }
    }
}
