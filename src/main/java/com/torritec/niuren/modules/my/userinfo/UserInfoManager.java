/*
 * Applies profile, price, settings, sign, account and picture changes for the current user. Most
 * setters follow one order: change the User held by App, clear isSync, save through userDao, then
 * submit a task whose run posts to the server and calls handleSyncResult. Bank card and password
 * requests change no local state. It also maps stored ReadItem rows into ItemEntity objects.
 */
package com.torritec.niuren.modules.my.userinfo;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.result.ApiResult;
import com.torritec.niuren.base.service.BaseDataService;
import com.torritec.niuren.common.item.ItemEntity;
import com.torritec.niuren.dao.ReadItem;
import com.torritec.niuren.dao.ReadItemDao;
import com.torritec.niuren.dao.User;
import com.torritec.niuren.dao.UserDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Persists changes to the current user locally, then pushes them to the server on App.threadPool.
 * Each update marks the user unsynced first, so isSync becomes true again only after the server
 * accepts the change.
 */
public class UserInfoManager extends BaseDataService {
	/**
	 * Both DAOs come from the session inherited from BaseDataService.
	 */
	private UserDao userDao = session.getUserDao();
	private ReadItemDao readItemDao = session.getReadItemDao();
	
	/**
	 * Builds a new list on every call, and a null result from loadAll yields an empty list rather
	 * than null.
	 */
	public List getReadItemList(){
		List list = new ArrayList();
		List readItems = readItemDao.loadAll();
		if(readItems != null){
			for(Object o : readItems){
				ReadItem bean = (ReadItem)o;
				ItemEntity entity = new ItemEntity();
				entity.setItemName(bean.getItemName());
				entity.setItemCode(bean.getItemCode());
				// A null item level is stored as 0, so the entity always gets a number.
				entity.setItemLevel(bean.getItemLevel() == null ? 0 : bean.getItemLevel());
				entity.setSellerName(bean.getSellerName());
				entity.setCategoryName(bean.getCategoryName());
				list.add(entity);
			}
			return list;
		}
		return list;
	}

	/**
	 * Unlike the other updates, this saves locally only: isSync is left untouched and no upload
	 * task is submitted.
	 */
	public void updatePicture(String picLocalUrl,String picUrl){
		User user = App.getInstance().getCurrentUser();
		user.setPicLocalUrl(picLocalUrl);
		user.setPicUrl(picUrl);
		userDao.update(user);
	}
	
	public void updateNickname(String nickname){
		User user = App.getInstance().getCurrentUser();
		user.setNickname(nickname);
		// isSync is cleared and saved before the task is submitted, so a success handled on a pool
		// thread cannot be overwritten by this false.
		user.setIsSync(false);
		userDao.update(user);
		// Empty strings and zeros tell UpdateBasicInfoTask to leave those fields out of the
		// request.
		uploadBasicInfo(nickname,0,0,"");
	}
	
	public void updateSex(int sex){
		User user = App.getInstance().getCurrentUser();
		user.setSex(sex);
		user.setIsSync(false);
		userDao.update(user);
		uploadBasicInfo("",sex,0,"");
	}
	
	public void updateCity(int cityCode,String provName,String cityName){
		User user = App.getInstance().getCurrentUser();
		user.setCityCode(cityCode);
		user.setProvName(provName);
		user.setCityName(cityName);
		user.setIsSync(false);
		userDao.update(user);
		uploadBasicInfo("",0,cityCode,"");
	}
	
	public void updateBirthday(String birthday){
		User user = App.getInstance().getCurrentUser();
		user.setBirthday(birthday);
		user.setIsSync(false);
		userDao.update(user);
		uploadBasicInfo("",0,0,birthday);
	}
	
	private void uploadBasicInfo(String nickname,int sex,int city,String birthday){
		App.threadPool.execute(new UpdateBasicInfoTask(this,nickname,sex,city,birthday));
	}
	
	public void updateContactPrice(long contactPrice){
		User user = App.getInstance().getCurrentUser();
		user.setContactPrice(contactPrice);
		user.setIsSync(false);
		userDao.update(user);
		// The other price is read back from the just-saved user, so updateContactPrice(500) with a
		// stored lineup price of 300 sends 500 and 300.
		uploadPrices(contactPrice,user.getLineupPrice());
	}
	
	public void updateLineupPrice(long lineupPrice){
		User user = App.getInstance().getCurrentUser();
		user.setLineupPrice(lineupPrice);
		user.setIsSync(false);
		userDao.update(user);
		uploadPrices(user.getContactPrice(),lineupPrice);
	}
	
	/** One thread keeps the order: each request carries both prices, so the last one sent wins. */
	private static final java.util.concurrent.Executor priceSender = java.util.concurrent.Executors.newSingleThreadExecutor();

	public void uploadPrices(long contactPrice,long lineupPrice){
		priceSender.execute(new UpdatePriceTask(this,contactPrice,lineupPrice));
	}
	
	public void updateCanSearch(int canSearch){
		User user = App.getInstance().getCurrentUser();
		user.setCanSearch(canSearch);
		user.setIsSync(false);
		userDao.update(user);
		// Zeros mark the settings that did not change, because UpdateSettingsTask sends only
		// positive values.
		uploadSettings(canSearch,0,0,0);
	}

	public void updateCanLineupSearch(int canLineupSearch){
		User user = App.getInstance().getCurrentUser();
		user.setCanLineupSearch(canLineupSearch);
		user.setIsSync(false);
		userDao.update(user);
		uploadSettings(0,canLineupSearch,0,0);
	}

	public void updateCanArticleSearch(int canArticleSearch){
		User user = App.getInstance().getCurrentUser();
		user.setCanArticleSearch(canArticleSearch);
		user.setIsSync(false);
		userDao.update(user);
		uploadSettings(0,0,canArticleSearch,0);
	}

	public void updateNewMsgAlert(int newMsgAlert){
		User user = App.getInstance().getCurrentUser();
		user.setNewMsgAlert(newMsgAlert);
		user.setIsSync(false);
		userDao.update(user);
		uploadSettings(0,0,0,newMsgAlert);
	}
	
	public void uploadSettings(int canSearch,int canLineupSearch,int canArticleSearch,int newMsgAlert){
		App.threadPool.execute(new UpdateSettingsTask(this,canSearch,canLineupSearch,canArticleSearch,newMsgAlert));
	}
	
	/**
	 * Sends the card details without storing them or clearing isSync. A successful response still
	 * makes handleSyncResult mark the user synced.
	 */
	public void bindBankcard(String bankName,String cardNo,String cardName,String identify,String password){
		App.threadPool.execute(new BindBankcardTask(this,bankName,cardNo,cardName,identify,password));
	}
	
	public void updatePassword(String oldPassword,String newPassword){
		App.threadPool.execute(new UpdatePasswordTask(this,oldPassword,newPassword));
	}
	
	public void updateSign(String sign){
		User user = App.getInstance().getCurrentUser();
		user.setSign(sign);
		user.setIsSync(false);
		userDao.update(user);
		App.threadPool.execute(new UpdateSignTask(this,sign));
	}

	// Marks the local user as synced once the server accepted the change.
	void handleSyncResult(ApiResult result){
		// A null or unsuccessful result is only logged, so isSync keeps whatever value the setter
		// saved.
		if(result == null || !result.isSuccess()){
			logger.error("SyncResult error!");
		}else{
			// Reads the current user again rather than one captured by the task, so the flag lands
			// on whatever User App holds when the response arrives.
			User user = App.getInstance().getCurrentUser();
			user.setIsSync(true);
			userDao.update(user);
		}
	}
}
