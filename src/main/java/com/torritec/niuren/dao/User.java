package com.torritec.niuren.dao;

/**
 * Entity mapped to table "t_user".
 */
public class User {

    /**
     * Every field is boxed, so any getter can return null and a new User() has all fields null.
     * Unboxing a null, for example int l = getLevel(), throws NullPointerException.
     */
    private Long id;
    /**
     * Compare Long and Integer fields with equals, not ==. The == operator compares objects and
     * only matches equal values reliably between -128 and 127, the boxing cache range, so 100 ==
     * 100 holds but 1000 == 1000 may not.
     */
    private Long uin;
    private String token;
    private String mobile;
    private String nickname;
    private String picUrl;
    private String picLocalUrl;
    private Integer sex;
    private Integer provCode;
    private String provName;
    private Integer cityCode;
    private String cityName;
    private Long contactPrice;
    private Long lineupPrice;
    /**
     * canSearch, canLineupSearch, canArticleSearch and newMsgAlert are Integers, while isSetPwd
     * and isSync are Booleans. Test the Integer ones by value after a null check.
     */
    private Integer canSearch;
    private Integer canLineupSearch;
    private Integer canArticleSearch;
    private Integer newMsgAlert;
    private Boolean isSetPwd;
    /**
     * birthday is kept as a String and no date format is enforced here, so any text, including an
     * empty string, is accepted.
     */
    private String birthday;
    private String sign;
    /**
     * account and freeze are Longs that may be null independently, so code combining them must
     * check both before doing arithmetic.
     */
    private Long account;
    private Long freeze;
    private Integer certType;
    private Long categoryId;
    private String categoryName;
    private Long companyId;
    private String company;
    private Integer workage;
    private String title;
    private Long schoolId;
    private String school;
    private String func;
    private Integer level;
    /**
     * experience, nextLevelExp and level are set independently; nothing here keeps them consistent
     * with each other.
     */
    private Long experience;
    /**
     * rate is the only floating-point field. Using == between two Double objects compares
     * identity, so use equals or compare unboxed values.
     */
    private Double rate;
    private Long nextLevelExp;
    private Integer energy;
    private Integer newsFeedCount;
    /**
     * isSync is a Boolean, so it has three states: true, false and null.
     */
    private Boolean isSync;

    public User() {
    }

    /**
     * Arguments follow field declaration order, and many neighbours share a type: id and uin, the
     * five Strings from token to picLocalUrl, contactPrice and lineupPrice, the four Integers from
     * canSearch to newMsgAlert, account and freeze, and energy and newsFeedCount. Swapping any of
     * these compiles without error and stores values in the wrong fields.
     */
    public User(Long id, Long uin, String token, String mobile, String nickname, String picUrl, String picLocalUrl, Integer sex, Integer provCode, String provName, Integer cityCode, String cityName, Long contactPrice, Long lineupPrice, Integer canSearch, Integer canLineupSearch, Integer canArticleSearch, Integer newMsgAlert, Boolean isSetPwd, String birthday, String sign, Long account, Long freeze, Integer certType, Long categoryId, String categoryName, Long companyId, String company, Integer workage, String title, Long schoolId, String school, String func, Integer level, Long experience, Double rate, Long nextLevelExp, Integer energy, Integer newsFeedCount, Boolean isSync) {
        this.id = id;
        this.uin = uin;
        this.token = token;
        this.mobile = mobile;
        this.nickname = nickname;
        this.picUrl = picUrl;
        this.picLocalUrl = picLocalUrl;
        this.sex = sex;
        this.provCode = provCode;
        this.provName = provName;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.contactPrice = contactPrice;
        this.lineupPrice = lineupPrice;
        this.canSearch = canSearch;
        this.canLineupSearch = canLineupSearch;
        this.canArticleSearch = canArticleSearch;
        this.newMsgAlert = newMsgAlert;
        this.isSetPwd = isSetPwd;
        this.birthday = birthday;
        this.sign = sign;
        this.account = account;
        this.freeze = freeze;
        this.certType = certType;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.companyId = companyId;
        this.company = company;
        this.workage = workage;
        this.title = title;
        this.schoolId = schoolId;
        this.school = school;
        this.func = func;
        this.level = level;
        this.experience = experience;
        this.rate = rate;
        this.nextLevelExp = nextLevelExp;
        this.energy = energy;
        this.newsFeedCount = newsFeedCount;
        this.isSync = isSync;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUin() {
        return uin;
    }

    public void setUin(Long uin) {
        this.uin = uin;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicLocalUrl() {
        return picLocalUrl;
    }

    public void setPicLocalUrl(String picLocalUrl) {
        this.picLocalUrl = picLocalUrl;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getProvCode() {
        return provCode;
    }

    public void setProvCode(Integer provCode) {
        this.provCode = provCode;
    }

    public String getProvName() {
        return provName;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }

    public Integer getCityCode() {
        return cityCode;
    }

    public void setCityCode(Integer cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Long getContactPrice() {
        return contactPrice;
    }

    public void setContactPrice(Long contactPrice) {
        this.contactPrice = contactPrice;
    }

    public Long getLineupPrice() {
        return lineupPrice;
    }

    public void setLineupPrice(Long lineupPrice) {
        this.lineupPrice = lineupPrice;
    }

    public Integer getCanSearch() {
        return canSearch;
    }

    public void setCanSearch(Integer canSearch) {
        this.canSearch = canSearch;
    }

    public Integer getCanLineupSearch() {
        return canLineupSearch;
    }

    public void setCanLineupSearch(Integer canLineupSearch) {
        this.canLineupSearch = canLineupSearch;
    }

    public Integer getCanArticleSearch() {
        return canArticleSearch;
    }

    public void setCanArticleSearch(Integer canArticleSearch) {
        this.canArticleSearch = canArticleSearch;
    }

    public Integer getNewMsgAlert() {
        return newMsgAlert;
    }

    public void setNewMsgAlert(Integer newMsgAlert) {
        this.newMsgAlert = newMsgAlert;
    }

    public Boolean getIsSetPwd() {
        return isSetPwd;
    }

    public void setIsSetPwd(Boolean isSetPwd) {
        this.isSetPwd = isSetPwd;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public Long getAccount() {
        return account;
    }

    public void setAccount(Long account) {
        this.account = account;
    }

    public Long getFreeze() {
        return freeze;
    }

    public void setFreeze(Long freeze) {
        this.freeze = freeze;
    }

    public Integer getCertType() {
        return certType;
    }

    public void setCertType(Integer certType) {
        this.certType = certType;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public Integer getWorkage() {
        return workage;
    }

    public void setWorkage(Integer workage) {
        this.workage = workage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Long getExperience() {
        return experience;
    }

    public void setExperience(Long experience) {
        this.experience = experience;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public Long getNextLevelExp() {
        return nextLevelExp;
    }

    public void setNextLevelExp(Long nextLevelExp) {
        this.nextLevelExp = nextLevelExp;
    }

    public Integer getEnergy() {
        return energy;
    }

    public void setEnergy(Integer energy) {
        this.energy = energy;
    }

    public Integer getNewsFeedCount() {
        return newsFeedCount;
    }

    public void setNewsFeedCount(Integer newsFeedCount) {
        this.newsFeedCount = newsFeedCount;
    }

    public Boolean getIsSync() {
        return isSync;
    }

    public void setIsSync(Boolean isSync) {
        this.isSync = isSync;
    }

}
