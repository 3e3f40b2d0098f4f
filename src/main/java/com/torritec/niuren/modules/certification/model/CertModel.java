/*
 * Certification API model with no members of its own; everything it does comes from BaseApi.
 */
package com.torritec.niuren.modules.certification.model;

import com.torritec.niuren.base.api.BaseApi;

/**
 * 认证相关
 */
public class CertModel extends BaseApi {
	public CertModel(){
	}
}
