/*
 * Runs a sign-up or login flow as three pages in one ViewFlipper: mobile number, verification
 * code, then profile with nickname and avatar. The step field mirrors the flipper's child index
 * and sets the title and back-button visibility. Only showNextStep and showPreviousStep change it,
 * and onActivityResult re-syncs the flipper to it. Button clicks call RegisterPresenter, whose
 * results come back through onCodeChanged by notification id. The avatar goes from pick or capture
 * to crop, then cache, upload token and FileUploadService, whose progress broadcasts return
 * through uploadReceiver.
 */
package com.torritec.niuren.modules.register.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ViewFlipper;

import com.torritec.niuren.R;
import com.torritec.niuren.base.App;
import com.torritec.niuren.base.activity.BaseActivity;
import com.torritec.niuren.base.presenter.BasePresenter;
import com.torritec.niuren.broadcast.BaseReceiver;
import com.torritec.niuren.broadcast.FileUploadReceiver;
import com.torritec.niuren.common.image.ImageUtils;
import com.torritec.niuren.common.image.SdCardUtils;
import com.torritec.niuren.modules.MainActivity;
import com.torritec.niuren.modules.my.model.UploadTokenResponse;
import com.torritec.niuren.modules.register.user.UserInfoManager;
import com.torritec.niuren.modules.register.login.RegisterPresenter;
import com.torritec.niuren.modules.register.vo.RegisterVo;
import com.torritec.niuren.modules.register.page.MobileLoginPage;
import com.torritec.niuren.modules.register.page.RegisterProfilePage;
import com.torritec.niuren.modules.register.page.TopBarPage;
import com.torritec.niuren.modules.register.page.VerifyCodePage;
import com.torritec.niuren.service.FileUploadService;

import java.io.File;

/**
 * 注册、登录
 * 
 */
public class RegisterActivity extends BaseActivity {

	private TopBarPage topBar;
	private VerifyCodePage codeStep;
	private RegisterProfilePage infoStep;
	RegisterPresenter registerPresenter;
	MobileLoginPage phoneStep;
	
	private ViewFlipper stepFlipper;

	/**
	 * A separate UserInfoManager from another package, used here only to record the avatar's local
	 * path and remote key once an upload token arrives.
	 */
	com.torritec.niuren.modules.my.userinfo.UserInfoManager picUploader;

	/**
	 * The register package's UserInfoManager: it saves the user after registration, replaces the
	 * stored info after login, and records nickname and avatar at completion.
	 */
	private UserInfoManager accountStore;
	private String mobile; 
	private String verifyCode; 
	String picKey;
	/**
	 * Names the avatar file for camera output, the cached crop and the preview. After a successful
	 * registration it becomes the uin plus ".jpg", e.g. uin 1234 gives "1234.jpg".
	 */
	String picFileName = "10001.jpg";

	/**
	 * The order matters: index 0 opens the gallery and index 1 the camera, matching the which
	 * values handled in showPicSourceDialog.
	 */
	private String[] picSourceItems = { "选择本地图片", "拍照" };
	
	/**
	 * 0 is mobile entry, 1 the verification code and 2 the profile page; it must equal the
	 * flipper's displayed child index.
	 */
	private int step = 0;
	/**
	 * Set when the mobile check reports an existing account. reg_btn_next then calls login instead
	 * of register.
	 */
	private boolean alreadyRegistered = false;
	private String nickName = "";
	/**
	 * Stays empty until a cropped bitmap is cached. Completion is refused while it is empty, and
	 * the upload uses it as the source file.
	 */
	private String picPath = "";
	private FileUploadReceiver uploadReceiver;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		accountStore = new UserInfoManager();
		picUploader = new com.torritec.niuren.modules.my.userinfo.UserInfoManager();

		topBar = new TopBarPage();
		codeStep = new VerifyCodePage();
		phoneStep = new MobileLoginPage();
		infoStep = new RegisterProfilePage();
		registerPresenter = new RegisterPresenter();
		
		initWithHelpers(this, registerPresenter, new BasePresenter[]{topBar, phoneStep, codeStep, infoStep}, R.layout.activity_register);
		
		stepFlipper = (ViewFlipper)findViewById(R.id.viewflipper_rgs);
		
		// step is still 0 here, so the mobile-entry title is shown.
		showStepTitle();

		initUploadReceiver();
	}
	
	
	@Override
	public void onCodeChanged(int notificationId) {
		super.onCodeChanged(notificationId);
		logger.debug("RegisterActivity.update(int notificationId) notificationId=" + notificationId);
		switch(notificationId) {
		case 101: {
			RegisterVo registerVo = registerPresenter.getRegisterResult();
			// A zero getCode() is treated as success here; any other value shows an error
			// dialog and the step does not advance.
			if(registerVo.getCode() == 0) {
				// Both branches hide the keyboard, move to the code page, copy the number there
				// and start the countdown. They differ only in App.loggedIn and alreadyRegistered,
				// which later choose login or register.
				if(!registerVo.isRegistered()) {
					App.loggedIn = true;
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(findViewById(R.id.login_btn_next).getWindowToken(), 0);
					showNextStep();
					// The number is copied to the code page's label because reg_btn_next reads the
					// mobile from that label, not from the edit box.
					codeStep.mobileText.setText(phoneStep.mobileEdit.getText().toString());
					codeStep.startCountdown();
				}else {
					alreadyRegistered = true;
					App.loggedIn = false;
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(findViewById(R.id.login_btn_next).getWindowToken(), 0);
					showNextStep();
					codeStep.mobileText.setText(phoneStep.mobileEdit.getText().toString());
					codeStep.startCountdown();
				}
			}else {
				showConfirmDialog(getResources().getString(R.string.format_error),
								"",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}, null); 
				logger.debug("CheckMobile fail, errMsg:" + registerVo.getMessage());
			}
			break;
		}
		
		case 102: {
			RegisterVo registerVo = registerPresenter.getRegisterResult();
			if(registerVo.getCode() == 0) {	
				accountStore.saveRegisteredUser(registerVo);
				// Renaming before showNextStep means any avatar picked on the profile page uses
				// the uin-based file name.
				picFileName = registerVo.getUin() + ".jpg";
				showNextStep();
			}else {
				showConfirmDialog(getResources().getString(R.string.verification_code_error),
						        "", 
						         new DialogInterface.OnClickListener() {
					                 @Override
					                 public void onClick(DialogInterface dialog, int which) {
					               	   dialog.dismiss();
					                  }
				                 }, null);
				logger.debug("Register fail, errMsg:" + registerVo.getMessage());
			}
			break;
		}	
		
		case 103: {
			RegisterVo registerVo = registerPresenter.getRegisterResult();
			if(registerVo.getCode() == 0) {	
				// On login success the profile page is skipped entirely. finish() removes this
				// screen so back from MainActivity does not return here.
				accountStore.replaceUserInfo(registerVo);
				
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();

			}else {
				logger.debug("Login fail, errMsg:" + registerVo.getMessage());
				showConfirmDialog(getResources().getString(R.string.verification_code_error), 
						                                    "", 
						                                    new DialogInterface.OnClickListener() {
			                                                   @Override
			                                                   public void onClick(DialogInterface dialog, int which) {
			                                                 	   dialog.dismiss();
			                                                    }
			                                                   
				                                                
		                                                }, null);
			}
			break;
		}
		
		case 4008: {
			UploadTokenResponse picRespVo = registerPresenter.getUploadToken();
			if(picRespVo.getCode() == 0) {
				logger.debug("即将上传头像至服务器~");
				// Only the first entry of each returned list is used. picKey is kept so the
				// completion broadcast in the receiver can send it.
				picKey = picRespVo.getPicUrls().get(0);
				picUploader.updatePicture(picPath, picKey);
				
				// The upload runs in FileUploadService with the token, key and a file Uri of the
				// cached picPath. Its progress comes back as broadcasts handled in
				// initUploadReceiver.
				Intent service = new Intent(this, FileUploadService.class);
				service.putExtra("errCode", picRespVo.getCode());
				service.putExtra("errMsg", picRespVo.getMessage());
				service.putExtra("uploadToken", picRespVo.getUploadTokens().get(0));
				service.putExtra("key", picRespVo.getKeys().get(0));
				Uri uri = Uri.fromFile(new File(picPath));
				service.putExtra("uri", uri);
				startService(service);
			}else {
				logger.debug("picUploadVo.errorCode != 0");
			}
			break;
		}
		default:break;
		}
	}


	@Override
	public void onBackPressed() {
		if(step > 0) {
            if(step == 1) {
            	showConfirmDialog(getResources().getString(R.string.info_dialog_title),
    					                        getResources().getString(R.string.hint_code), 
    					                        new DialogInterface.OnClickListener() {
    				                                 @Override
    				                                 public void onClick(DialogInterface dialog, int which) {
    				                                    showPreviousStep();
    	            	                                dialog.dismiss();
    				                                 }
                                                 }, 
                                                 new DialogInterface.OnClickListener() {
    				                               @Override
    				                               public void onClick(DialogInterface dialog, int which) {
    					                             dialog.dismiss();
    				                               }
                                                 });
            } else {
            	showPreviousStep();
            }
		} else {
			super.onBackPressed();
		}
	}


	/**
	 * Any step outside 0 to 2 leaves the current title unchanged.
	 */
	private void showStepTitle() {
		switch(step) {
		case 0: {
			topBar.setTitle(getResources().getString(R.string.register_login_title));
			break;
		}
		case 1: {
			topBar.setTitle(getResources().getString(R.string.register_code_title));
			break;
		}

		case 2: {
			topBar.setTitle(getResources().getString(R.string.register_baseinfo_title));
			break;
		}
	
		}
	}
	
	/**
	 * The flipper moves first and the counter follows so both stay on the same index. The back
	 * button is hidden on the profile page, so the top bar cannot return to the code page after
	 * registration.
	 */
	private void showNextStep() {
		stepFlipper.showNext();
		step++;
		showStepTitle();
		if(step == 0 || step == 2) {
			topBar.setBackVisibility(View.INVISIBLE);
		}
		else {
			topBar.setBackVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * This mirrors showNextStep, hiding the back button again when the first page is reached.
	 */
	final void showPreviousStep() {
		stepFlipper.showPrevious();
		step--;
		if(step == 0) {
			topBar.setBackVisibility(View.INVISIBLE);
		}
		else {
			showStepTitle();
			topBar.setBackVisibility(View.VISIBLE);
		}
	}


	/**
	 * One listener is shared by the three next/complete buttons and tells them apart by view id.
	 */
	public class NextClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.login_btn_next: {
				// Only the leading character and the length are checked: "1" followed by ten more
				// characters passes, while ten characters or a leading "2" shows the error dialog.
				if(phoneStep.mobileEdit.getText().toString().startsWith("1") && phoneStep.mobileEdit.getText().toString().length() == 11) {
					showConfirmDialog(getResources().getString(R.string.confirm_tel),
						                getResources().getString(R.string.tel_hint) + phoneStep.mobileEdit.getText().toString(),
						new DialogInterface.OnClickListener() {
									        @Override
									        public void onClick(DialogInterface dialog, int which) {
										        // The code is requested only after the user confirms
										        // the number; the result arrives in onCodeChanged as
										        // id 101.
										        registerPresenter.requestCode(phoneStep.mobileEdit.getText().toString());
										        dialog.dismiss();
									       }
								       }, 
								       new DialogInterface.OnClickListener() {
	                                       @Override
	                                       public void onClick(DialogInterface dialog, int which) {
		                                       dialog.dismiss();
	                                       }
                                       });
				}else {
					showConfirmDialog(getResources().getString(R.string.error_tel),
					                  "", 
					                  new DialogInterface.OnClickListener() {
						                  @Override
						                  public void onClick(DialogInterface dialog, int which) {
							                  dialog.dismiss();
						                  }
					                  }, null);
				}
				break;
			}
			case R.id.reg_btn_next: {
				verifyCode = codeStep.readCode();   
				mobile = codeStep.mobileText.getText().toString();
				
				if(alreadyRegistered) {
					logger.debug("用户已注册");
					// Which call is made depends on the earlier mobile check; either way, the
					// result comes back as id 103 for login or 102 for registration.
					registerPresenter.login(mobile, verifyCode);
				}else {
                    logger.debug("用户未注册");
					registerPresenter.register(mobile, verifyCode);
				}
				break;
			}
			case R.id.reg_bt_complete: {
				nickName = infoStep.nicknameInput.getText().toString();
				// The nickname and picture are stored before validation, so empty values are
				// written too. Navigation happens only when both are non-empty.
				accountStore.updateNicknameAndPic(mobile, nickName, picPath);
				if(!nickName.equals("") && !picPath.equals("")) {
					Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
					intent.putExtra("fromRegist", true);
					startActivity(intent);
					finish();
				}else {
					showConfirmDialog(getResources().getString(R.string.load_head_pic), "",
							      new DialogInterface.OnClickListener() {
						                     @Override
						                     public void onClick(DialogInterface dialog, int which) {
							                    dialog.dismiss();
						                     }
					                  }, null);
				}
				break;
			}
			default:break;
			}
		}
	}
	
	public class PicClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			showPicSourceDialog();
		}
     }

	/**
	 * Handles the top-bar back button with the same confirmation rule as onBackPressed for the
	 * code page. That button is hidden on the first page.
	 */
	public class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if(step == 1) {
				showConfirmDialog(getResources().getString(R.string.info_dialog_title),
						                            getResources().getString(R.string.hint_code), 
						                            new DialogInterface.OnClickListener() {
								                              @Override
								                              public void onClick(DialogInterface dialog, int which) {
								                               showPreviousStep();
							                                   dialog.dismiss();
								                               }
                                                              }, 
                                                              new DialogInterface.OnClickListener() {
								                                     @Override
								                                     public void onClick(DialogInterface dialog, int which) {
								                                       dialog.dismiss();
								                                      }
                                                             });
			}else {
				showPreviousStep();
			}
		}
	}

	public class ResendCodeListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			codeStep.startCountdown();
		}
     }
	
	public class OpenAgreementListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(RegisterActivity.this, AgreementActivity.class);
			startActivity(intent);
		}
     }

	/**
	 * Gallery uses request code 0 and camera request code 1; onActivityResult dispatches on these
	 * codes.
	 */
	private void showPicSourceDialog() {
		new AlertDialog.Builder(this)
			.setTitle(R.string.set_head_pic)
			.setItems(picSourceItems, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent;
					switch (which) {
						case 0: {
							intent = new Intent();
							/* 开启Pictures画面Type设定为image */
							intent.setType("image/*");
							/* 使用Intent.ACTION_GET_CONTENT这个Action */
							intent.setAction(Intent.ACTION_GET_CONTENT);
							startActivityForResult(intent, 0);
							break;
						}
						case 1: {
							intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera writes to DCIM/picFileName only when an SD card path
							// exists. onActivityResult reads that same path for request 1.
							if (SdCardUtils.getSdCardPath() != null) 
								intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(ImageUtils.getDcimDir() + File.separator + picFileName)));
							startActivityForResult(intent, 1);
							break;
						}
						default: break;
					}
				}
			})
			.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
	}

	/**
	 * A null uri is only logged, and the crop is still launched. It asks for a 1:1 crop scaled to
	 * 112 by 112, with the bitmap returned inline in the result, under request code 2.
	 */
	private void startCrop(Uri uri) {
		if (uri == null) {
			Log.i("tag", "The uri is not exist.");
		}
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		 
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 112);
		intent.putExtra("outputY", 112);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	/**
	 * Progress 101 marks completion and -1 failure; other values are ignored. On completion it
	 * broadcasts picKey, shows the cached avatar and closes the progress dialog. On failure it
	 * closes the dialog and shows a toast.
	 */
	private void initUploadReceiver() {
		uploadReceiver = new FileUploadReceiver(this);
		uploadReceiver.setListener(new BaseReceiver.ReceiverCallback() {
			@Override
			public void onReceive(Intent intent) {
				int progress = intent.getIntExtra("key_progress",  0);
				if (progress == 101) {
					Intent picIntent = new Intent();
					picIntent.setAction("com.torritec.niuren.broadcast.action.userinfo.pic");
					picIntent.putExtra("key_pic", picKey);
					sendBroadcast(picIntent);
					// The preview loads by picFileName, the same name the crop was cached under in
					// saveCroppedBitmap.
					showPicPreview(picFileName);
					dismissProgress();
				}else if(progress == -1){
					dismissProgress();
					showAlertToast(1000, getResources().getString(R.string.upload_fail));
				}
				
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// The null check and reset keep a second onDestroy from unregistering the receiver twice.
		if (uploadReceiver != null) {
			unregisterReceiver(uploadReceiver);
			uploadReceiver = null;
		}
		
		super.onDestroy();
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results skip the pick, crop and upload chain, but the flipper is still
		// re-synced below.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
				case 0: {
					// The gallery returns the chosen image as a content Uri in data.
					startCrop(data.getData());
					break;
				}
					
				case 1: {
					if (SdCardUtils.getSdCardPath() != null) {
						// The camera result is read from the file passed as EXTRA_OUTPUT, not from
						// data, so it follows the same SD card check as the capture.
						startCrop(Uri.fromFile(new File(ImageUtils.getDcimDir() + File.separator + picFileName)));
					}else {
						showConfirmDialog(getResources().getString(R.string.no_save_card), null, 
								                                  new DialogInterface.OnClickListener() {
														              @Override
														              public void onClick(DialogInterface dialog, int which) {
														                 dialog.dismiss();
														              }
								                                  }, null);
						logger.debug(getResources().getString(R.string.no_save_card));
					}	
					break;
				}
					
				case 2: {
					if (data != null) {
						// Caching first sets picPath, which the 4008 handler reads once the token
						// arrives. The progress dialog stays up until the receiver reports 101 or
						// -1.
						saveCroppedBitmap(data);
						registerPresenter.requestUploadToken();
					    showProgress(this, getResources().getString(R.string.loarding), true);
					}
					break;
				}
				
				
				default: {
					break;
				}
			}
		}
		
		// Coming back from the picker, camera or crop screen, this forces the flipper back onto
		// the child matching step.
		stepFlipper.setDisplayedChild(step);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The crop returns its bitmap under the "data" extra. If there are no extras, picPath keeps
	 * its previous value.
	 */
	private void saveCroppedBitmap(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			picPath = ImageUtils.cacheAvatar(picFileName, this, photo);
		}
	}
	
	/**
	 * The parameter is a cache file name, not a path, and it hides the picPath field. The loaded
	 * bitmap is rounded with a 2.f argument before being shown on the profile page.
	 */
	private void showPicPreview(String picPath) {
		Bitmap pic = ImageUtils.loadAvatar(picPath, this);
		pic = ImageUtils.toRoundedBitmap(pic, 2.f);
		infoStep.setPhoto(pic);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
