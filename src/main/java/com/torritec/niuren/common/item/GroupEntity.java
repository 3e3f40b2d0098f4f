package com.torritec.niuren.common.item;

import java.io.Serializable;

/**
 * One group news post ("新鲜事"), as sent by group/getAllList and group/getMyList and as kept in the
 * t_group_new_all / t_group_new_my caches. Passed between screens as a Serializable extra.
 */
public class GroupEntity implements Serializable {
	/**
	 * A fixed id lets Java deserialization accept the class after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private long id;
	private long uin;
	private String userNickName;
	private String headPic;
	private long categoryId;
	private String categoryName;
	private long companyId;
	private String companyName;
	// 发布范围，按位组合：4、2、1
	private int groupScope;
	private String groupContent;
	private int likeCount;
	private long createDate;
	private String markTag;
	// 1 表示已赞
	private int iLike;
	// 逗号分隔的图片地址，如 "u1,u2,"
	private String groupPics;
	private int commentCount;
	// 逗号分隔的发布者本地图片路径
	private String groupLocalPics;
	// Only kept in the caches; posts added locally leave it null.
	private Integer scene;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Another name for the post id.
	 */
	public long getGroupId() {
		return id;
	}

	public long getUin() {
		return uin;
	}

	public void setUin(long uin) {
		this.uin = uin;
	}

	public String getNickname() {
		return userNickName;
	}

	/**
	 * setNickname and setUserNickName both write userNickName.
	 */
	public void setNickname(String nickname) {
		this.userNickName = nickname;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	/**
	 * getAvatarUrl, getPicUrl and setPicUrl all share headPic.
	 */
	public String getAvatarUrl() {
		return headPic;
	}

	public String getPicUrl() {
		return headPic;
	}

	public void setPicUrl(String picUrl) {
		this.headPic = picUrl;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCompanyId(long companyId) {
		this.companyId = companyId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * Shown after "来自" on posts of other users.
	 */
	public String getFromName() {
		// Returns companyName.
		return companyName;
	}

	public int getGroupScope() {
		return groupScope;
	}

	public void setGroupScope(int groupScope) {
		this.groupScope = groupScope;
	}

	/**
	 * Writes the same groupScope as setGroupScope.
	 */
	public void setScope(int scope) {
		this.groupScope = scope;
	}

	public String getGroupContent() {
		return groupContent;
	}

	public void setGroupContent(String groupContent) {
		this.groupContent = groupContent;
	}

	public String getContent() {
		return groupContent;
	}

	public void setContent(String content) {
		this.groupContent = content;
	}

	/**
	 * Returns groupContent, the post text, not companyName; the company name comes from
	 * getFromName.
	 */
	public String getCompany() {
		return groupContent;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	/**
	 * Praise and like are the same count.
	 */
	public int getPraiseCount() {
		return likeCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.likeCount = praiseCount;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	/**
	 * getTime and setTime share createDate.
	 */
	public long getTime() {
		return createDate;
	}

	public void setTime(long time) {
		this.createDate = time;
	}

	public void setMarkTag(String markTag) {
		this.markTag = markTag;
	}

	/**
	 * getIsLike, setIsLike, setILike and the praise state and status accessors all share iLike.
	 */
	public int getIsLike() {
		return iLike;
	}

	public void setIsLike(int isLike) {
		this.iLike = isLike;
	}

	public void setILike(int iLike) {
		this.iLike = iLike;
	}

	public int getPraiseState() {
		return iLike;
	}

	public int getPraiseStatus() {
		return iLike;
	}

	public void setPraiseStatus(int praiseStatus) {
		this.iLike = praiseStatus;
	}

	public String getGroupPics() {
		return groupPics;
	}

	public void setGroupPics(String groupPics) {
		this.groupPics = groupPics;
	}

	/**
	 * With the trailing comma, "u1,u2," split on "," gives two urls, since String.split drops
	 * trailing empty parts.
	 */
	public String getPicUrls() {
		return groupPics;
	}

	public String getImages() {
		return groupPics;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getGroupLocalPics() {
		return groupLocalPics;
	}

	public void setGroupLocalPics(String groupLocalPics) {
		this.groupLocalPics = groupLocalPics;
	}

	/**
	 * getPicPaths, setLocalPics and getImageKeys all share groupLocalPics.
	 */
	public String getPicPaths() {
		return groupLocalPics;
	}

	public void setLocalPics(String localPics) {
		this.groupLocalPics = localPics;
	}

	public String getImageKeys() {
		return groupLocalPics;
	}

	public Integer getScene() {
		return scene;
	}

	public void setScene(Integer scene) {
		this.scene = scene;
	}
}
