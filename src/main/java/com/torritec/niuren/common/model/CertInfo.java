package com.torritec.niuren.common.model;

/**
 * The "proInfo" part of user/info/getUserAllInfo (ProfileResponse), read by the friend profile
 * under these names: proType (0 not certified, 1 student, 2 employee, 3 freelance) as getStatus,
 * schoolName as getCertName, categoryName as getCertDetail, func as getField, title as
 * getPosition and sex as getGender.
 */
public class CertInfo {
	/**
	 * Setter names follow the server's JSON keys and getter names the profile's view, so each side
	 * can be renamed in its own method.
	 */
	private String companyName;
	private String title;
	private long sex;
	private int proType;
	private String categoryName;
	private String func;
	private String schoolName;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getPosition() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getGender() {
		return sex;
	}

	public void setSex(long sex) {
		this.sex = sex;
	}

	/**
	 * getStatus returns proType: 0 is not certified, 1 to 3 the kind of certification.
	 */
	public int getStatus() {
		return proType;
	}

	public void setProType(int proType) {
		this.proType = proType;
	}

	public String getCertDetail() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getField() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public String getCertName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
}
