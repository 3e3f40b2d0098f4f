/*
 * Keeps a local database copy of the user's items and of two group feeds, converting between
 * ItemEntity/GroupEntity objects and stored MyItem, MyGroupNew and AllGroupNew rows. Writes come
 * as single-row add, update and delete calls, or as batch cache calls that save whole lists. The
 * two group cache methods empty their table first, so each call replaces that feed rather than
 * merging into it. The group reads page backwards through creation dates. The three DAO fields are
 * taken from the inherited session when the object is built.
 */
package com.torritec.niuren.modules.find.cache;

import com.torritec.niuren.base.service.BaseDataService;
import com.torritec.niuren.common.item.GroupEntity;
import com.torritec.niuren.common.item.ItemEntity;
import com.torritec.niuren.common.image.Logger;
import com.torritec.niuren.dao.AllGroupNew;
import com.torritec.niuren.dao.AllGroupNewDao;
import com.torritec.niuren.dao.MyGroupNew;
import com.torritec.niuren.dao.MyGroupNewDao;
import com.torritec.niuren.dao.MyItem;
import com.torritec.niuren.dao.MyItemDao;

import java.util.ArrayList;
import java.util.List;

public class CacheManager extends BaseDataService{
	private MyGroupNewDao myGroupDao = session.getMyGroupNewDao();
	private AllGroupNewDao allGroupDao = session.getAllGroupNewDao();
	private MyItemDao myItemDao = session.getMyItemDao();
	
	/**
	 * Copies one stored item into a fresh ItemEntity. When no row matches, the caller still gets a
	 * non-null entity with none of these setters applied, so test its item code rather than
	 * comparing the result with null.
	 */
	public ItemEntity loadItem(String itemCode){
		ItemEntity itemEntity = new ItemEntity();
		
		MyItem itemInDb = myItemDao.load(itemCode);
		
		if(itemInDb != null){
			itemEntity.setItemCode(itemInDb.getItemCode());
			itemEntity.setItemName(itemInDb.getItemName());
			// A stored null price is reported as 0.
			itemEntity.setItemPrice(itemInDb.getItemPrice() == null ? 0 : itemInDb.getItemPrice());
			itemEntity.setItemLevel(itemInDb.getItemLevel());
			itemEntity.setCategoryName(itemInDb.getCategoryName());
			itemEntity.setSellerUin(itemInDb.getSellerUin());
			itemEntity.setSellerName(itemInDb.getSellerName());
			itemEntity.setIsOriginal(itemInDb.getIsOriginal());
			itemEntity.setCustomCate(itemInDb.getCustomCate());
			itemEntity.setTags(itemInDb.getTags());
		}
		
		return itemEntity;
	}

	/**
	 * Blank or whitespace-only codes such as "  " return without touching the database; otherwise
	 * the row is loaded and that entity is passed to delete.
	 */
	public void deleteItem(String itemCode){
		if(itemCode != null && !itemCode.trim().equals("")){
			MyItem itemInDb = myItemDao.load(itemCode);
			myItemDao.delete(itemInDb);
		}
	}
	
	/**
	 * Overwrites only code, name, price, custom category and tags of the stored row; level,
	 * seller, category name and original flag keep their stored values.
	 */
	public void updateItem(ItemEntity item){
		MyItem itemInDb = myItemDao.load(item.getItemCode());
		
		itemInDb.setItemCode(item.getItemCode());
		itemInDb.setItemName(item.getItemName());
		itemInDb.setItemPrice(item.getItemPrice());
		itemInDb.setCustomCate(item.getCustomCate());
		itemInDb.setTags(item.getTags());
		
		myItemDao.update(itemInDb);
	}
	
	/**
	 * Saves one item, replacing any stored row with the same key, and unlike cacheItems also
	 * stores the like count. Any exception is logged and swallowed, so the caller gets no failure
	 * signal.
	 */
	public void addItem(ItemEntity item){
		try{
			MyItem itemInDb = new MyItem();
			itemInDb.setItemCode(item.getItemCode());
			itemInDb.setItemName(item.getItemName());
			itemInDb.setItemPrice(item.getItemPrice());
			itemInDb.setItemLevel(item.getItemLevel());
			itemInDb.setSellerUin(item.getSellerUin());
			itemInDb.setSellerName(item.getSellerName());
			itemInDb.setCategoryName(item.getCategoryName());
			itemInDb.setIsOriginal(item.getIsOriginal());
			itemInDb.setLikeCount(item.getLikeCount());
			itemInDb.setCustomCate(item.getCustomCate());
			itemInDb.setTags(item.getTags());
			
			myItemDao.insertOrReplace(itemInDb);
		}
		catch(Exception e){
			Logger.error("AddMyItem error", e);
		}
	}
	
	/**
	 * Converts the whole list before the single batch write, so if any element is not an
	 * ItemEntity the cast throws, the catch logs it, and no row of the list is written. Stored
	 * items absent from the list are kept.
	 */
	public void cacheItems(List items)
	{
		try{
			List itemsInDb = new ArrayList();
			for(Object item : items){
				ItemEntity itemEntity = (ItemEntity)item;
				MyItem itemInDb = new MyItem();
				itemInDb.setItemCode(itemEntity.getItemCode());
				itemInDb.setItemName(itemEntity.getItemName());
				itemInDb.setItemPrice(itemEntity.getItemPrice());
				itemInDb.setItemLevel(itemEntity.getItemLevel());
				itemInDb.setSellerUin(itemEntity.getSellerUin());
				itemInDb.setSellerName(itemEntity.getSellerName());
				itemInDb.setCategoryName(itemEntity.getCategoryName());
				itemInDb.setIsOriginal(itemEntity.getIsOriginal());
				itemInDb.setCustomCate(itemEntity.getCustomCate());
				itemInDb.setTags(itemEntity.getTags());
				itemsInDb.add(itemInDb);
			}
			myItemDao.insertOrReplaceInTx(itemsInDb);
		}
		catch(Exception e){
			Logger.error("cacheMyItem error:", e);
		}
	}
	
	/**
	 * Price, custom category, tags and like count are not copied here; use loadItem when those are
	 * needed.
	 */
	public List getAllItems(){
		List items = new ArrayList();
		
		List itemsInDb = myItemDao.loadAll();
		for(Object item : itemsInDb){
			MyItem itemInDb = (MyItem)item;
			ItemEntity itemEntity = new ItemEntity();
			itemEntity.setItemCode(itemInDb.getItemCode());
			itemEntity.setItemName(itemInDb.getItemName());
			itemEntity.setItemLevel(itemInDb.getItemLevel());
			itemEntity.setCategoryName(itemInDb.getCategoryName());
			itemEntity.setSellerUin(itemInDb.getSellerUin());
			itemEntity.setSellerName(itemInDb.getSellerName());
			itemEntity.setIsOriginal(itemInDb.getIsOriginal());
			
			items.add(itemEntity);
		}
		
		return items;
	}
	
	/**
	 * Likes and comments start at 0 and unliked, and the creation date is the current time in
	 * milliseconds, so the group sorts ahead of older rows in getMyGroups. It uses plain insert,
	 * not insertOrReplace, and errors are only logged.
	 */
	public void addMyGroup(GroupEntity group){
		try{
			MyGroupNew myGroup = new MyGroupNew();
			myGroup.setId(group.getId());
			myGroup.setGroupContent(group.getGroupContent());
			myGroup.setGroupScope(group.getGroupScope());
			myGroup.setIsLike(0);
			myGroup.setLikeCount(0);
			myGroup.setCreateDate(System.currentTimeMillis());
			myGroup.setGroupPics(group.getGroupPics());
			myGroup.setCommentCount(0);
			myGroup.setGroupLocalPics(group.getGroupLocalPics());
			
			myGroupDao.insert(myGroup);
		}
		catch(Exception e){
			Logger.error("AddMyGroupNew error", e);
		}
	}
	
	public void deleteMyGroup(long groupId){
		myGroupDao.deleteByKey(groupId);
	}
	
	/**
	 * Same as addMyGroup for the shared feed table, which also keeps the poster's uin, nickname
	 * and head picture.
	 */
	public void addAllGroup(GroupEntity group){
		try{
			AllGroupNew allGroup = new AllGroupNew();
			allGroup.setId(group.getId());
			allGroup.setGroupContent(group.getGroupContent());
			allGroup.setGroupScope(group.getGroupScope());
			allGroup.setUin(group.getUin());
			allGroup.setHeadPic(group.getHeadPic());
			allGroup.setNickname(group.getNickname());
			allGroup.setIsLike(0);
			allGroup.setLikeCount(0);
			allGroup.setCreateDate(System.currentTimeMillis());
			allGroup.setGroupPics(group.getGroupPics());
			allGroup.setCommentCount(0);
			allGroup.setGroupLocalPics(group.getGroupLocalPics());
			
			allGroupDao.insert(allGroup);
		}
		catch(Exception e){
			Logger.error("AddAllGroupNew error:", e);
		}
	}
	
	public void deleteAllGroup(long groupId){
		allGroupDao.deleteByKey(groupId);
	}
	
	/**
	 * deleteAll runs first so groups gone from the given list disappear locally, then the
	 * converted list is written in one batch. Counts, like flag and creation date come from the
	 * entities, unlike addMyGroup which resets them.
	 */
	public void cacheMyGroups(List groups){
		
		try{
			myGroupDao.deleteAll();
			
			List entities = new ArrayList();
			for(Object obj : groups){
				GroupEntity group = (GroupEntity)obj;
				MyGroupNew mGroup = new MyGroupNew();
				mGroup.setId(group.getId());
				mGroup.setGroupContent(group.getGroupContent());
				mGroup.setGroupScope(group.getGroupScope());
				mGroup.setScene(group.getScene());
				mGroup.setCreateDate(group.getCreateDate());
				mGroup.setIsLike(group.getIsLike());
				mGroup.setLikeCount(group.getLikeCount());
				mGroup.setGroupPics(group.getGroupPics());
				mGroup.setGroupLocalPics(group.getGroupLocalPics());
				mGroup.setCommentCount(group.getCommentCount());
				
				entities.add(mGroup);
			}
			myGroupDao.insertOrReplaceInTx(entities);
		}
		catch(Exception e){
			Logger.error("Cache myGroupNews error!", e);
		}
	}
	
	/**
	 * Same wholesale replacement as cacheMyGroups, also carrying uin, nickname and head picture.
	 */
	public void cacheAllGroups(List groups){
		try{
			allGroupDao.deleteAll();
			
			List entities = new ArrayList();
			for(Object obj : groups){
				GroupEntity group = (GroupEntity)obj;
				AllGroupNew aGroup = new AllGroupNew();
				aGroup.setId(group.getId());
				aGroup.setGroupContent(group.getGroupContent());
				aGroup.setGroupScope(group.getGroupScope());
				aGroup.setGroupPics(group.getGroupPics());
				aGroup.setGroupLocalPics(group.getGroupLocalPics());
				aGroup.setScene(group.getScene());
				aGroup.setCreateDate(group.getCreateDate());
				aGroup.setUin(group.getUin());
				aGroup.setNickname(group.getNickname());
				aGroup.setHeadPic(group.getHeadPic());
				aGroup.setIsLike(group.getIsLike());
				aGroup.setLikeCount(group.getLikeCount());
				aGroup.setCommentCount(group.getCommentCount());
				
				entities.add(aGroup);
			}
			allGroupDao.insertOrReplaceInTx(entities);
		}
		catch(Exception e){
			Logger.error("Cache allGroupNews error!", e);
		}
	}
	
	/**
	 * Returns at most size groups created strictly before createDate, newest first; pass the last
	 * returned createDate to get the next page. Example with stored dates 500, 400, 300, 200:
	 * (450, 2) gives 400 and 300, then (300, 2) gives 200. A cursor above every stored date, such
	 * as Long.MAX_VALUE, returns the first page.
	 */
	public List getMyGroups(long createDate, int size){
		List groups = new ArrayList();
		
		List groupsInDb = myGroupDao.queryBuilder().where(MyGroupNewDao.Properties.CreateDate.lt(createDate)).orderDesc(MyGroupNewDao.Properties.CreateDate).limit(size).list();
		
		for(Object obj:groupsInDb){
			MyGroupNew mGroup = (MyGroupNew)obj;
			GroupEntity group = new GroupEntity();
			
			group.setId(mGroup.getId());
			group.setGroupContent(mGroup.getGroupContent());
			group.setGroupScope(mGroup.getGroupScope());
			group.setScene(mGroup.getScene());
			group.setCreateDate(mGroup.getCreateDate());
			group.setIsLike(mGroup.getIsLike());
			group.setLikeCount(mGroup.getLikeCount());
			group.setGroupPics(mGroup.getGroupPics());
			group.setGroupLocalPics(mGroup.getGroupLocalPics());
			group.setCommentCount(mGroup.getCommentCount());
			
			groups.add(group);
		}
		
		return groups;
	}
	
	/**
	 * Pages the shared feed exactly as getMyGroups does, with the same strict less-than cursor and
	 * newest-first order.
	 */
	public List getAllGroups(long createDate, int size){
		List groups = new ArrayList();
		
		List groupsInDb = allGroupDao.queryBuilder().where(AllGroupNewDao.Properties.CreateDate.lt(createDate)).orderDesc(AllGroupNewDao.Properties.CreateDate).limit(size).list();
		
		for(Object obj : groupsInDb){
			AllGroupNew aGroup = (AllGroupNew)obj;
			GroupEntity group = new GroupEntity();
			group.setId(aGroup.getId());
			group.setGroupContent(aGroup.getGroupContent());
			group.setGroupScope(aGroup.getGroupScope());
			group.setScene(aGroup.getScene());
			group.setCreateDate(aGroup.getCreateDate());
			group.setUin(aGroup.getUin());
			group.setNickname(aGroup.getNickname());
			group.setHeadPic(aGroup.getHeadPic());
			group.setIsLike(aGroup.getIsLike());
			group.setLikeCount(aGroup.getLikeCount());
			group.setGroupPics(aGroup.getGroupPics());
			group.setCommentCount(aGroup.getCommentCount());
			group.setGroupLocalPics(aGroup.getGroupLocalPics());
			
			groups.add(group);
		}
		
		return groups;
	}
}
