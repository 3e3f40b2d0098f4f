/*
 * Keeps the user rows in the DAO and the App's current user in step. updateUserInfo copies the
 * server's profile sections onto the current user and saves it. saveRegisteredUser and
 * replaceUserInfo wipe the table and insert a single new user filled with defaults.
 * updateNicknameAndPic saves a nickname and picture path locally and queues a request to the
 * server on App.threadPool.
 */
package com.torritec.niuren.modules.register.user;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.result.ApiResult;
import com.torritec.niuren.base.service.BaseDataService;
import com.torritec.niuren.common.item.MyInfoResponse;
import com.torritec.niuren.common.image.Analytics;
import com.torritec.niuren.common.image.HttpClient;
import com.torritec.niuren.common.image.StringUtil;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.dao.UserDao;
import com.torritec.niuren.modules.register.vo.RegisterVo;

import java.util.HashMap;
import java.util.Map;

public class UserInfoManager extends BaseDataService {

    /**
     * Obtained in the constructor from the session inherited from BaseDataService.
     */
    private UserDao  userDao;
    public  boolean pending = false;

    public UserInfoManager() {
        userDao = session.getUserDao();
    }

    /**
     * Each response section is copied only when present, so a missing section leaves the matching
     * user fields as they were; isSetPwd is copied in every case.
     */
    public void updateUserInfo(MyInfoResponse apiResponse) {
        try {
            // Any exception, including one from a null current user or a failed update, is caught
            // below and only reported and logged, so callers never see an error.
            User user = App.getInstance().getCurrentUser();
            user.setIsSetPwd(apiResponse.getIsSetPwd());
            if (apiResponse.getBasicInfo() != null) {
                user.setMobile(apiResponse.getBasicInfo().getMobile());
                user.setNickname(apiResponse.getBasicInfo().getNickname());
                user.setPicUrl(apiResponse.getBasicInfo().getPicUrl());
                user.setSex(apiResponse.getBasicInfo().getSex());
                user.setProvCode(apiResponse.getBasicInfo().getProvCode());
                user.setCityCode(apiResponse.getBasicInfo().getCityCode());
                user.setContactPrice(apiResponse.getBasicInfo().getContactPrice());
                user.setLineupPrice(apiResponse.getBasicInfo().getLineupPrice());
                user.setBirthday(apiResponse.getBasicInfo().getBirthday());
                user.setSign(apiResponse.getBasicInfo().getSign());
            }
            if (apiResponse.getSettings() != null) {
                user.setCanSearch(apiResponse.getSettings().getCanSearch());
                user.setCanLineupSearch(apiResponse.getSettings().getCanLineupSearch());
                user.setCanArticleSearch(apiResponse.getSettings().getCanArticleSearch());
                user.setNewMsgAlert(apiResponse.getSettings().getNewMsgAlert());
            }
            if (apiResponse.getCareerInfo() != null) {
                user.setCertType(apiResponse.getCareerInfo().getCertType());
                user.setCategoryId(apiResponse.getCareerInfo().getCategoryId());
                user.setCategoryName(apiResponse.getCareerInfo().getCategoryName());
                user.setCompanyId(apiResponse.getCareerInfo().getCompanyId());
                user.setCompany(apiResponse.getCareerInfo().getCompany());
                user.setWorkage(apiResponse.getCareerInfo().getWorkage());
                user.setTitle(apiResponse.getCareerInfo().getTitle());
                user.setSchoolId(apiResponse.getCareerInfo().getSchoolId());
                user.setSchool(apiResponse.getCareerInfo().getSchool());
                user.setFunc(apiResponse.getCareerInfo().getFunc());
            }
            if (apiResponse.getAccountInfo() != null) {
                user.setAccount(apiResponse.getAccountInfo().getAccount());
                user.setFreeze(apiResponse.getAccountInfo().getFreeze());
            }
            if (apiResponse.getLevelInfo() != null) {
                user.setLevel(apiResponse.getLevelInfo().getLevel());
                user.setExperience(apiResponse.getLevelInfo().getExperience());
                user.setNextLevelExp(apiResponse.getLevelInfo().getNextLevelExp());
                user.setRate(apiResponse.getLevelInfo().getRate());
                user.setEnergy(apiResponse.getLevelInfo().getEnergy());
            }
            // Persisted first, then set as the App's current user; if update throws,
            // setCurrentUser is skipped.
            userDao.update(user);
            App.getInstance().setCurrentUser(user);
        } catch (Exception ex) {
            Analytics.reportErrorMessage("update user info error!");
            logger.log("update user info error:", ex);
        }
    }
    /**
     * 删除所有用户
     **/
    public void clearAllUsers() {
        // Removes every user row; the App's current user is not touched here.
        userDao.deleteAll();
        logger.log("[delUser]Delete all user Info!");
    }
    /**
     * 保存注册用户信息
     * @param userInfo
     **/
    public void saveRegisteredUser(RegisterVo userInfo) {
        User user = new User();
        user.setMobile(userInfo.getMobile());
        user.setUin(userInfo.getUin());
        user.setToken(userInfo.getToken());
        // Defaults are applied after mobile, uin and token are set, and fillDefaults fills only
        // nulls, so those three values survive.
        fillDefaults(user);
        // Marked as synced, unlike updateNicknameAndPic, which sets isSync false for a local
        // change.
        user.setIsSync(true);
        // Rows are cleared first, as in replaceUserInfo: UserQueryDao expects a single row.
        userDao.deleteAll();
        userDao.insert(user);
        App.getInstance().setCurrentUser(user);
    }

    public void replaceUserInfo(RegisterVo info) {
        // Same steps as saveRegisteredUser in a different order and without a mobile number, which
        // stays null because fillDefaults does not set it.
        userDao.deleteAll();
        logger.log("[syncUserInfo]Delete all user Info!");
        User user = new User();
        user.setUin(info.getUin());
        user.setToken(info.getToken());
        fillDefaults(user);
        user.setIsSync(true);
        userDao.insert(user);
        App.getInstance().setCurrentUser(user);
    }

    /**
     * Replaces null fields with neutral values: empty strings, zero numbers, false for isSetPwd,
     * level 1, rate 0.01 and a birthday of 1970-01-01. Values already set are kept, e.g. a user
     * with a nickname keeps it while picUrl becomes empty.
     */
    private void fillDefaults(User user) {
        if (user.getNickname() == null) user.setNickname("");
        if (user.getPicUrl() == null) user.setPicUrl("");
        if (user.getPicLocalUrl() == null) user.setPicLocalUrl("");
        if (user.getSex() == null) user.setSex(0);
        if (user.getProvCode() == null) user.setProvCode(0);
        if (user.getProvName() == null) user.setProvName("");
        if (user.getCityCode() == null) user.setCityCode(0);
        if (user.getCityName() == null) user.setCityName("");
        if (user.getContactPrice() == null) user.setContactPrice(0L);
        if (user.getLineupPrice() == null) user.setLineupPrice(0L);
        if (user.getCanSearch() == null) user.setCanSearch(0);
        if (user.getCanLineupSearch() == null) user.setCanLineupSearch(0);
        if (user.getCanArticleSearch() == null) user.setCanArticleSearch(0);
        if (user.getNewMsgAlert() == null) user.setNewMsgAlert(0);
        if (user.getIsSetPwd() == null) user.setIsSetPwd(false);
        if (user.getBirthday() == null) user.setBirthday("1970-01-01");
        if (user.getSign() == null) user.setSign("");
        if (user.getAccount() == null) user.setAccount(0L);
        if (user.getFreeze() == null) user.setFreeze(0L);
        if (user.getCertType() == null) user.setCertType(0);
        if (user.getCategoryId() == null) user.setCategoryId(0L);
        if (user.getCategoryName() == null) user.setCategoryName("");
        if (user.getCompanyId() == null) user.setCompanyId(0L);
        if (user.getCompany() == null) user.setCompany("");
        if (user.getWorkage() == null) user.setWorkage(0);
        if (user.getTitle() == null) user.setTitle("");
        if (user.getSchoolId() == null) user.setSchoolId(0L);
        if (user.getSchool() == null) user.setSchool("");
        if (user.getFunc() == null) user.setFunc("");
        if (user.getLevel() == null) user.setLevel(1);
        if (user.getExperience() == null) user.setExperience(0L);
        if (user.getRate() == null) user.setRate(0.01);
        if (user.getNextLevelExp() == null) user.setNextLevelExp(0L);
        if (user.getEnergy() == null) user.setEnergy(0);
        if (user.getNewsFeedCount() == null) user.setNewsFeedCount(0);
    }

    /**
     * Applies a new nickname and local picture path to the stored user and starts a background
     * upload. Both strings must be non-empty and a user must exist, otherwise only a log line is
     * written.
     */
    public void updateNicknameAndPic(String mobile, String nickname, String picLocalUrl) {
        User user = App.getInstance().getCurrentUser();
        if (user == null || !StringUtil.isNotEmpty(nickname) || !StringUtil.isNotEmpty(picLocalUrl)) {
            logger.log("Update nickname and pic fail");
        } else {
            user.setNickname(nickname);
            user.setPicLocalUrl(picLocalUrl);
            // isSync false marks the stored row as changed locally.
            user.setIsSync(false);
            userDao.update(user);
            // Only the id and the two strings are handed to the task, which runs after this method
            // returns.
            App.threadPool.execute(new UpdateNicknameTask(user.getId(), nickname, picLocalUrl));
        }
    }

    /**
     * Handed to App.threadPool.execute rather than started, so it is used there as a Runnable.
     */
    class UpdateNicknameTask extends Thread {
        private long   userId;
        private String nickname;
        private String picLocalUrl;

        public UpdateNicknameTask(long userId, String nickname, String picLocalUrl) {
            this.userId = userId;
            this.nickname = nickname;
            this.picLocalUrl = picLocalUrl;
        }

        public void run() {
            try {
                // Built by plain concatenation, so the configured base URL must end with a slash
                // for the path to join correctly.
                String url = App.getInstance().getAppConfig().getBaseUrl() + "user/info/updateUserBasicInfo";
                Map<String, String> params = new HashMap<String, String>();
                // The request carries one parameter, nickname.
                params.put("nickname", nickname);
                ApiResult rs = HttpClient.request(url, params);
                // A null result and a non-success result are both only logged; the stored user is
                // not changed either way.
                if (rs == null || !rs.isSuccess()) {
                    logger.log("update baseInfo error!");
                }
            } catch (Exception ex) {
                logger.log("SyncInfo to qiniu error", ex);
            }
        }
    }

}
