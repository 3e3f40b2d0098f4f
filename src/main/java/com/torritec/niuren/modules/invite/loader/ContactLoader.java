/*
 * Reads contacts from the local Relation table through the session's RelationDao and turns each
 * matching row into a Contact carrying its name, mobile and first letter.
 */
package com.torritec.niuren.modules.invite.loader;

import com.torritec.niuren.base.service.BaseDataService;
import com.torritec.niuren.dao.Relation;
import com.torritec.niuren.dao.RelationDao;
import com.torritec.niuren.modules.invite.model.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取用户的通讯联系人
 * 
 */
public class ContactLoader extends BaseDataService {

	/**
	 * Taken from the inherited session in the constructor, so super() must run first.
	 */
	private RelationDao relationDao;

	public ContactLoader() {
		super();
		this.relationDao = session.getRelationDao();
	}

	/**
	 * 
	 * 加载通讯录中好友信息
	 */
	public List loadContacts() {

		// Only rows whose CertType equals 0 are returned; each new Contact starts unchecked, and
		// an empty query yields an empty list.
		List<Relation> relations = relationDao.queryBuilder()
				.where(RelationDao.Properties.CertType.eq(0)).list();

		List contacts = new ArrayList();
		for (Relation relation : relations) {
			Contact contact = new Contact();
			contact.setName(relation.getName());
			contact.setMobile(relation.getMobile());
			contact.setFirstLetter(relation.getFirstLetter());
			contacts.add(contact);
		}
		return contacts;
	}

}
