package com.torritec.niuren.common.item;

import com.torritec.niuren.base.api.response.BaseResponse;

import org.json.JSONObject;

/**
 * Reply to user/info/getMyAllInfo: the current user's whole profile. A section missing from the
 * reply stays null, so callers copy only the sections that came.
 */
public class MyInfoResponse extends BaseResponse {

    private boolean isSetPwd;
    private BasicInfo basicInfo;
    private Settings settings;
    private CareerInfo careerInfo;
    private AccountInfo accountInfo;
    private LevelInfo levelInfo;

    @Override
    public boolean parseFrom(JSONObject json) {
        // The base result is returned unchanged; the sections below never affect it.
        boolean parseOk = super.parseFrom(json);
        // A null json resets nothing, so values from an earlier parse stay.
        if (json != null) {
            // False when the key is absent.
            isSetPwd = json.optBoolean("isSetPwd");

            JSONObject basic = json.optJSONObject("basicInfo");
            // Cleared first, so a reparse without this section doesn't keep the old one;
            // optJSONObject is also null when the value isn't an object.
            basicInfo = null;
            if (basic != null) {
                basicInfo = new BasicInfo();
                // Within a section that is present, optString gives "" for a missing key rather
                // than null.
                basicInfo.mobile = basic.optString("mobile");
                basicInfo.nickname = basic.optString("nickname");
                basicInfo.picUrl = basic.optString("picUrl");
                // optInt gives 0 for a missing key and converts numeric strings such as "12".
                basicInfo.sex = basic.optInt("sex");
                basicInfo.provCode = basic.optInt("provCode");
                basicInfo.cityCode = basic.optInt("cityCode");
                // optLong gives 0 for a missing key.
                basicInfo.contactPrice = basic.optLong("contactPrice");
                basicInfo.lineupPrice = basic.optLong("lineupPrice");
                basicInfo.birthday = basic.optString("birthday");
                basicInfo.sign = basic.optString("sign");
            }

            JSONObject set = json.optJSONObject("settings");
            settings = null;
            if (set != null) {
                settings = new Settings();
                // Each flag is 0 when missing.
                settings.canSearch = set.optInt("canSearch");
                settings.canLineupSearch = set.optInt("canLineupSearch");
                settings.canArticleSearch = set.optInt("canArticleSearch");
                settings.newMsgAlert = set.optInt("newMsgAlert");
            }

            JSONObject career = json.optJSONObject("careerInfo");
            careerInfo = null;
            if (career != null) {
                careerInfo = new CareerInfo();
                careerInfo.certType = career.optInt("certType");
                careerInfo.categoryId = career.optLong("categoryId");
                careerInfo.categoryName = career.optString("categoryName");
                careerInfo.companyId = career.optLong("companyId");
                careerInfo.company = career.optString("company");
                careerInfo.workage = career.optInt("workage");
                careerInfo.title = career.optString("title");
                careerInfo.schoolId = career.optLong("schoolId");
                careerInfo.school = career.optString("school");
                careerInfo.func = career.optString("func");
            }

            JSONObject account = json.optJSONObject("accountInfo");
            accountInfo = null;
            if (account != null) {
                accountInfo = new AccountInfo();
                // Both amounts are 0 when missing.
                accountInfo.account = account.optLong("account");
                accountInfo.freeze = account.optLong("freeze");
            }

            JSONObject level = json.optJSONObject("levelInfo");
            levelInfo = null;
            if (level != null) {
                levelInfo = new LevelInfo();
                levelInfo.level = level.optInt("level");
                levelInfo.experience = level.optLong("experience");
                levelInfo.nextLevelExp = level.optLong("nextLevelExp");
                // The explicit 0 fallback replaces optDouble's default, which is NaN.
                levelInfo.rate = level.optDouble("rate", 0);
                levelInfo.energy = level.optInt("energy");
            }
        }
        return parseOk;
    }

    /**
     * False when the reply had no isSetPwd.
     */
    public boolean getIsSetPwd() {
        return isSetPwd;
    }

    /**
     * Each section getter returns null when that section was missing or wasn't a JSON object.
     */
    public BasicInfo getBasicInfo() {
        return basicInfo;
    }

    public Settings getSettings() {
        return settings;
    }

    public CareerInfo getCareerInfo() {
        return careerInfo;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public LevelInfo getLevelInfo() {
        return levelInfo;
    }

    /**
     * Filled only by parseFrom, which writes these private fields directly; there are no setters.
     */
    public static class BasicInfo {
        private String mobile;
        private String nickname;
        private String picUrl;
        private int sex;
        private int provCode;
        private int cityCode;
        private long contactPrice;
        private long lineupPrice;
        private String birthday;
        private String sign;

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getSex() {
            return sex;
        }

        public int getProvCode() {
            return provCode;
        }

        public int getCityCode() {
            return cityCode;
        }

        public long getContactPrice() {
            return contactPrice;
        }

        public long getLineupPrice() {
            return lineupPrice;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getSign() {
            return sign;
        }
    }

    public static class Settings {
        private int canSearch;
        private int canLineupSearch;
        private int canArticleSearch;
        private int newMsgAlert;

        public int getCanSearch() {
            return canSearch;
        }

        public int getCanLineupSearch() {
            return canLineupSearch;
        }

        public int getCanArticleSearch() {
            return canArticleSearch;
        }

        public int getNewMsgAlert() {
            return newMsgAlert;
        }
    }

    public static class CareerInfo {
        private int certType;
        private long categoryId;
        private String categoryName;
        private long companyId;
        private String company;
        private int workage;
        private String title;
        private long schoolId;
        private String school;
        private String func;

        public int getCertType() {
            return certType;
        }

        public long getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public long getCompanyId() {
            return companyId;
        }

        public String getCompany() {
            return company;
        }

        public int getWorkage() {
            return workage;
        }

        public String getTitle() {
            return title;
        }

        public long getSchoolId() {
            return schoolId;
        }

        public String getSchool() {
            return school;
        }

        public String getFunc() {
            return func;
        }
    }

    public static class AccountInfo {
        private long account;
        private long freeze;

        public long getAccount() {
            return account;
        }

        public long getFreeze() {
            return freeze;
        }
    }

    /**
     * rate stays 0 when the reply gives none.
     */
    public static class LevelInfo {
        private int level;
        private long experience;
        private long nextLevelExp;
        private double rate;
        private int energy;

        public int getLevel() {
            return level;
        }

        public long getExperience() {
            return experience;
        }

        public long getNextLevelExp() {
            return nextLevelExp;
        }

        public double getRate() {
            return rate;
        }

        public int getEnergy() {
            return energy;
        }
    }
}
