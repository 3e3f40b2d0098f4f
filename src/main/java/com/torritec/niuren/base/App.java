package com.torritec.niuren.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.baidu.frontia.FrontiaApplication;
import com.torritec.niuren.base.service.UserQueryDao;
import com.torritec.niuren.common.image.SdCardUtils;
import com.torritec.niuren.common.image.SimUtils;
import com.torritec.niuren.dao.DaoMaster;
import com.torritec.niuren.dao.DaoSession;
import com.torritec.niuren.dao.PublicOpenHelper;
import com.torritec.niuren.dao.User;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class App extends FrontiaApplication {
	public static Boolean loggedIn = false;
    public static int counter = 0;
	
	/**
	 * The thread must be started before getLooper() on the handler line, which returns null for an
	 * unstarted thread. Keep this block between the two fields.
	 */
	public final static HandlerThread workerThread = new HandlerThread("App sWorkerThread");
	static {
		workerThread.start();
	}
	public final static Handler workerHandler =  new WorkerHandler(workerThread.getLooper());
	
	public final static Executor threadPool = Executors.newFixedThreadPool(5);	
	public final static Executor taskPool = Executors.newFixedThreadPool(5);
	
	
	private static App instance;
	
	private SharedPreferences prefs;	
	
	private SQLiteDatabase  database;
	private DaoMaster daoMaster;
	
	/**
	 * The database is reopened if it was closed, with a new DaoMaster on it; otherwise the
	 * DaoMaster is reused. Every call returns a new session.
	 */
	public DaoSession getDaoSession(){
		if (database == null || !database.isOpen()) {
			PublicOpenHelper helper = new PublicOpenHelper(this, 
				"niurendb", 
				null);
			database = helper.getWritableDatabase();		
			daoMaster = null;
		}
		if (daoMaster == null) {
			daoMaster = new DaoMaster(database);
		}
		
		return daoMaster.newSession();	
	}
	
	/**
	 * Returns the application instance.
	 */
	public static App getInstance() {
		return instance;
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		instance = this;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onCreate() {
		super.onCreate();
		
		// attachBaseContext has set it already; receivers made before onCreate need it.
		instance = this;
		// 日志的崩溃处理程序
		CrashHandler crashHandler = CrashHandler.getInstance();
		// Installed first, so failures in the rest of start-up reach the crash handler.
		crashHandler.init(getApplicationContext());
		

		appBundle = new Bundle();
		buildType = SdCardUtils.getBuildType(this);
		// prefs stays null before onCreate; the preference methods then fall back to defaults.
		prefs = this.getSharedPreferences("first_pref", Context.MODE_PRIVATE); 		
	}
	
	/**
	 * Returns true only when logged in and the flag has not been cleared. The flag defaults to
	 * true when it is unset or prefs is missing.
	 */
	public Boolean needFirstReadProfile()
	{
		Boolean result = false;
		if (loggedIn) {
			result = true;
			Boolean first = true;
			if (this.prefs != null) {
				first = prefs.getBoolean("need2FirstReadProfile", true);
			}
			if (first) {
				result = true;
			}else {
				result = false;
			}
		}
		return result;
	}
	
	public Boolean needFirstReadGroup()
	{
		Boolean result = false;
		if (loggedIn) {
			result = true;
			Boolean first = true;
			if (this.prefs != null) {
				first = prefs.getBoolean("need2FirstReadGroup", true);
			}
			if (first) {
				result = true;
			}else {
				result = false;
			}
		}
		return result;
	}
	
	public void dismissProfileTutorial(){
		if (this.prefs != null) {
			// commit() writes synchronously, on the caller's thread.
			prefs.edit().putBoolean("need2FirstReadProfile", false).commit();
		}
	}
	
	public void dismissGroupTutorial(){
		if (this.prefs != null) {
			prefs.edit().putBoolean("need2FirstReadGroup", false).commit();
		}
	}
	
	public void setHasNewGroup(Boolean arg){
		if (this.prefs != null) {
			prefs.edit().putBoolean("hasNewGroup", arg).commit();
		}
	}
	
	public Boolean hasNewGroup(){
		Boolean result = false;
		if (this.prefs != null) {
			result = prefs.getBoolean("hasNewGroup", false);
		}
		
		return result;
	}
	
	@Override
	public void onTerminate() {
		if (workerThread != null)
			workerThread.quit();
		
		super.onTerminate();
	}

	public void sendReadyMessage(Handler uiHandler) {
		// The receiving handler must recognise what = 1000.
		uiHandler.sendEmptyMessage(1000);
	}
	
	private BuildType buildType;
    private SimUtils appConfig = null;
	private String sessionToken = null;
	private String pushChannelId = null;
    private String locale = "";
    private boolean firstLaunch = true;
	private User currentUser = null;
	/**
	 * Depends on buildType, so call it only after onCreate. Any build other than RELEASE gets the
	 * preview config.
	 */
	public void initAppConfig() {
		Log.i("NIUREN== App" , SdCardUtils.getDeviceInfo(this));
        appConfig = SimUtils.getProduction();        
        if (buildType != BuildType.RELEASE) {
            appConfig = SimUtils.getPreview();
        }
	}
    public void ensureCurrentUser() {
        if (currentUser == null) {
            UserQueryDao dao = new UserQueryDao();
            currentUser = dao.getUser();
        }
    }
    private Bundle appBundle;
    
    public void setCurrentUser(User newUser) {
    	this.currentUser = newUser;
    }
	public SimUtils getAppConfig() {
		if (appConfig == null) {
			initAppConfig();
		}
		return appConfig;
	}

	public User getCurrentUser() {
		// The user is loaded from the database on the first call and cached until setCurrentUser
		// replaces it.
		ensureCurrentUser();
		return currentUser;
	}
	
	private boolean debugMode = false;
	
	public Bundle getAppBundle() {
		return appBundle;
	}

	public User getUserInfo() {
		return getCurrentUser();
	}

	/**
	 * Key-value store on the "first_pref" preferences; the pay password is kept in it under
	 * "key_pwd".
	 */
	public AppPreferences getConfig() {
		return new AppPreferences(getSharedPreferences("first_pref", Context.MODE_PRIVATE));
	}
}
