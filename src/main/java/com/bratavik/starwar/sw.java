/*
 * Hosts a cocos2d-x Lua game in an activity and links it to payment, analytics, push and share
 * SDKs. onCreate stores the activity in the static mActivity, then sets up the SDKs that take it.
 * The public static methods mostly post work to the main looper after 100 ms, call an SDK there,
 * and report results through the native callbacks onLoginSucceed, onIAPSucceed and onShareSucceed.
 * Payment results and exit requests go through mMessageHandler, which shows toasts or runs the SDK
 * exit flow.
 */
package com.bratavik.starwar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.app.pay.ExitListener;
import com.app.pay.IappayAgent;
import com.app.pay.IappayListener;
import com.app.pay.payment.IPaymentResult;
import com.app.pay.payment.PaymentListener;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;

import java.io.File;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class sw extends Cocos2dxActivity{
	/**
	 * Each posting method replaces this with a new Handler on the main looper, so it only ever
	 * holds the latest one.
	 */
	private static Handler mHandler = null;
    private final static int EXIT_GAME = 1;
    private static final String TAG = "com.bratavik.starwar";
    private final static int SHOW_MESSAGE = 2;
    
	static{
		// Runs at class load, so the native library is in place before onCreate and before any
		// native callback is invoked.
		System.loadLibrary("cocos2dlua");
	}
	
	/**
	 * Assigned in onCreate; posted runnables skip their work while it is still null.
	 */
	private static Activity mActivity = null;
	/**
	 * Shared by initUMWeiXinShare, setShareContent, setDownloadShareContent and openShareBoard;
	 * whichever content was set last is what postShare sends.
	 */
	static final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	
	/**
	 * Indexed by the absolute payment error code, so an error code of -3 reads errorcode3; valid
	 * indices run from 0 to 15.
	 */
	private static final int[] errorcodeTable = {
		R.string.errorcode0,
		R.string.errorcode1,
		R.string.errorcode2,
		R.string.errorcode3,
		R.string.errorcode4,
		R.string.errorcode5,
		R.string.errorcode6,
		R.string.errorcode7,
		R.string.errorcode8,
		R.string.errorcode9,
		R.string.errorcode10,
		R.string.errorcode11,
		R.string.errorcode12,
		R.string.errorcode13,
		R.string.errorcode14,
		R.string.errorcode15
	};
	
	/**
	 * EXIT_GAME starts the payment SDK's exit flow; SHOW_MESSAGE shows msg.obj as a long toast.
	 */
	private static Handler mMessageHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case EXIT_GAME:
					// The process is killed only when the SDK calls onExit; until then the game
					// keeps running.
					IappayAgent.exit(mActivity, new ExitListener() {
						
						@Override
						public void onExit() {
							//退出
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					});
					break;
				case SHOW_MESSAGE:
					// The cast needs obj to be a String; every sender in onIAPEvent sets a
					// resource string.
					Toast.makeText(mActivity, (String)msg.obj, Toast.LENGTH_LONG).show();
					break;
				default:
					break;
			}
		}
	};
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		//set screen always on
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initHandler();
        // Must be assigned before UMGameAgent.init and initUMWeiXinShare, because both pass
        // mActivity to the SDKs.
        mActivity = this;    
        UMGameAgent.init(mActivity);
        initUMWeiXinShare();
        // The init result is not kept, and later payment calls do not check it.
        IappayAgent.initialize(this, new IappayListener() {
			
			@Override
			public void onInitComplete(boolean success) {
			}
		});
		PushAgent mPushAgent = PushAgent.getInstance(mActivity);
		mPushAgent.enable();
    	// The method name is spelled as the push library declares it.
    	mPushAgent.setNotificaitonOnForeground(false);
    	PushAgent.getInstance(mActivity).onAppStart();
    }
	
    public Cocos2dxGLSurfaceView onCreateGLSurfaceView() 
    {
        // Supplies the GL view that Cocos2dxActivity renders the Lua game into.
        return new LuaGLSurfaceView(this);
    }
    
    @SuppressLint("HandlerLeak")
	private void initHandler(){
    }

    @Override
    public void onStart() {
        super.onStart();
    }    
    
    @Override
    public void onStop() {
        super.onStop();
    }
    
    public void onResume() {
    	super.onResume();
    	// Pairs with onPause so the analytics SDK can time each foreground session.
    	UMGameAgent.onResume(mActivity);
    }
    
    public void onPause() {
    	super.onPause();
    	UMGameAgent.onPause(mActivity);
    }
    
    public void onDestroy() {
    	super.onDestroy();
        // Tells the analytics SDK the process is ending, after the activity is torn down.
        UMGameAgent.onKillProcess(mActivity);
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);        
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

	public static void doSdkLogin()
    {
    	// No login exchange happens here: after 100 ms on the main thread, success is reported to
    	// native code whenever the activity exists.
    	mHandler = new Handler(Looper.getMainLooper());
    	mHandler.postDelayed(new Runnable() {
    	
		@Override
		public void run() {
			// 延迟回调登录
			if(mActivity != null) {
				//登录成功后回调
				onLoginSucceed();
			}
		}
	}, 100);
    }
	
	public static void trackInfo(String type , String info)
    {
    	HashMap<String,String> map = new HashMap<String,String>();
    	
    	// A null type or info drops the event silently.
    	if(type == null || info == null) {
    		return;
    	}
    	
    	// Types match case-insensitively; error, IAP and taskid become named custom events, stage
    	// types drive level tracking, and any other type is logged as an "Unknown" event.
    	if(type.equalsIgnoreCase("error")) {
    		map.put("info", info);
    		UMGameAgent.onEvent(mActivity, "ErrorInfo", map);
    	} else if(type.equalsIgnoreCase("IAP")) {
    		map.put("info", info);
    		UMGameAgent.onEvent(mActivity, "IAP", map);
    	} else if(type.equalsIgnoreCase("taskid")) {
    		map.put("info", info);
    		UMGameAgent.onEvent(mActivity, "Taskid", map);
    	} else if(type.equalsIgnoreCase("startStage")) {
    		Log.e(TAG, "startStage：" + info);
    		UMGameAgent.startLevel(info);
    	} else if(type.equalsIgnoreCase("failStage")) {
    		Log.e(TAG, "failLevel：" + info);
    		UMGameAgent.failLevel(info);
    	} else if(type.equalsIgnoreCase("finishStage")) {
    		Log.e(TAG, "finishLevel：" + info);
    		UMGameAgent.finishLevel(info);
    	} else if(type.equalsIgnoreCase("playerLevel")) {
    		// A non-numeric info makes parseInt throw NumberFormatException, which reaches the
    		// caller.
    		int level = Integer.parseInt(info);
    		Log.e(TAG, "playerLevel：" + info);
    		UMGameAgent.setPlayerLevel(level);
    	} else if(type.equalsIgnoreCase("jobAndEquipmentStatus")) {
    		Log.e(TAG, "jobAndEquipmentStatus：" + info);
    		// Recorded as a purchase of the info string with quantity 1 and price 0.0.
    		UMGameAgent.buy(info, 1, 0.0);
    	}
    	else {
    		map.put("info", info);
    		UMGameAgent.onEvent(mActivity, "Unknown", map);
    	}
    }
	
	
	// Luhn 校验
	private static boolean checkDeviceIDVal(String deviceId) {
		// A null id fails the check and is logged.
		if(deviceId == null) {
			Log.e(TAG, "device id is null");
			return false;
		}
		int s1 = 0;
		int s2 = 0;
		// The string is reversed so index 0 is the check digit; even indices add directly, and odd
		// indices add twice the digit, minus 9 when the digit is 5 or more. For "59" this gives s1
		// = 9 and s2 = 10 - 9 = 1, so the sum is 10 and the id passes.
		String luhnNum = new StringBuffer(deviceId).reverse().toString();
		for (int i = 0; i < luhnNum.length(); i++) {
			// A non-digit character yields -1 and is summed as such, not rejected.
			int digit = Character.digit(luhnNum.charAt(i), 10);
			if (i % 2 == 0) {
				s1 += digit;
			} else {
				s2 += 2 * digit;
				if (digit >= 5) {
					s2 -= 9;
				}
			}
		}
		return (s1 + s2) % 10 == 0;
	}
	
	public static String getDeviceUniqueID() {
		// 获取IMEI号
		final TelephonyManager tm = (TelephonyManager) mActivity
				.getSystemService(TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		// A null or failing id turns into an empty string, so callers never get null.
		if(!checkDeviceIDVal(deviceId)) {
			Log.e(TAG, "device id is not valid");
			deviceId = "";
		}
		return deviceId;
	}
	
	private void initUMWeiXinShare() {
		// 微信圈的朋友分享
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN_CIRCLE);
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxCircleHandler = new UMWXHandler(mActivity, appId,
				appSecret);
		// Points this handler at the circle target instead of a one-to-one chat.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}
	
	public static void setShareContent() {
		String dir = Cocos2dxHelper.getCocos2dxWritablePath();
		String imagepath = dir + "/screenshot.jpg";
		
		File f_img = new File(imagepath);
		// Without the screenshot, mController keeps whatever share media was set before, and
		// openShareBoard still posts it.
		if(!f_img.exists()) {
			Log.e(TAG, "no screen shot");
			return;
		}
		
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle("魔兽星空");
		
		UMImage localImage = new UMImage(mActivity, f_img);
		circleMedia.setShareImage(localImage);
		circleMedia.setTargetUrl(" ");
		mController.setShareMedia(circleMedia);
	}

	public static void setDownloadShareContent() {
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent("魔兽星空，激爽的空中大战，一块来玩吧");
		circleMedia.setTitle("魔兽星空，激爽的空中大战，一块来玩吧");
		
		// Uses the bundled app icon as the image, so this content never depends on a screenshot.
		UMImage localImage = new UMImage(mActivity, R.drawable.icon);
		circleMedia.setShareImage(localImage);
		circleMedia.setTargetUrl("http://openbox.mobilem.360.cn/qcms/view/t/detail?sid=2852182");
		mController.setShareMedia(circleMedia);
	}

	public static void openShareBoard(final String shareType) {
		// Runs on the main thread after 100 ms; "bossshare" (any case) picks the screenshot
		// content and any other value, null included, picks the download content.
		mHandler = new Handler(Looper.getMainLooper());
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mActivity != null) {
					if(shareType != null && shareType.equalsIgnoreCase("bossshare")) {
						Log.e(TAG, "bossshare:");
						setShareContent();
					} else {
						Log.e(TAG, "not bossshare:");
						setDownloadShareContent();
					}
					
					mController.postShare(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE,
							new SocializeListeners.SnsPostListener() {
								@Override
								public void onStart() {
									Toast.makeText(mActivity, "开始分享.",
											Toast.LENGTH_SHORT).show();
								}
								@Override
								public void onComplete(SHARE_MEDIA platform,
										int eCode, SocializeEntity entity) {
									// Only code 200 counts as success. The code sent to native is
									// 2 for "downloadshare", 3 for "shareEx" and 1 for anything
									// else, so "bossshare" and null both give 1.
									if (eCode == 200) {
										int shareCode;
										if(shareType != null && shareType.equalsIgnoreCase("downloadshare")) {
											shareCode = 2;
										} else if(shareType != null && shareType.equalsIgnoreCase("shareEx")) {
											shareCode = 3;
										} else {
											shareCode = 1;
										}
										Toast.makeText(mActivity, "分享成功.",
												Toast.LENGTH_SHORT).show();
										// 如果成功，回调
										onShareSucceed(shareCode);
									} else {
										String eMsg = "";
										// Only -101 gets extra text; other failures show just the
										// code.
										if (eCode == -101)
											eMsg = "没有授权";
										Toast.makeText(mActivity,
												"分享失败[" + eCode + "] " + eMsg,
												Toast.LENGTH_SHORT).show();
									}
								}
							});
				}
			}
		}, 100);
	}
	
	public static void toastShowInfo(final String toastInfo) {
		Log.e(TAG, "toastShowInfo in");
    	mHandler = new Handler(Looper.getMainLooper());
    	mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A null message or activity is only logged, and no toast appears.
				if(toastInfo!=null&& mActivity!=null) {
					Toast.makeText(mActivity, toastInfo, Toast.LENGTH_SHORT).show();
				} else {
					Log.e(TAG, "toastShowInfo: null");
				}
			}
		}, 100);
	}
	
	static public void onIAPEvent(String productid, String orderid, 
			final String userid, final String productprice, final String goodInputId, final String productname) {

		mHandler = new Handler(Looper.getMainLooper());
    	mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mActivity != null) {
					// Only goodInputId is passed to the payment SDK; productprice is later read as
					// a number of cents.
					IappayAgent.doPayment(mActivity, goodInputId, null, new PaymentListener() {
						
						@Override
						public void onPayResult(IPaymentResult resultCode) {
							// Result 0 reports a real charge (0) to native and logs the payment in
							// yuan, so a productprice of "600" becomes 6.0; a null productname is
							// logged as "unknown".
							switch (resultCode.getPayResult()) {
							case 0:
								// 触发charge
								onIAPSucceed(0);
								if(productname == null) {
									UMGameAgent.pay(Integer.parseInt(productprice)/100.0 , "unknown", 1, 0.0, 1);
								} else {
									UMGameAgent.pay(Integer.parseInt(productprice)/100.0 , productname, 1, 0.0, 1);
								}
								
								Message messageSuccess = new Message();
								messageSuccess.what = SHOW_MESSAGE;
								messageSuccess.obj = mActivity.getString(R.string.paysuccess);
								mMessageHandler.sendMessage(messageSuccess);
								break;
							case 1:
								// 触发charge,不通知成功
								onIAPSucceed(1);
								
								Message messageFailed = new Message();
								messageFailed.what = SHOW_MESSAGE;
								// The absolute error code selects the message, so error -2 shows
								// errorcode2 followed by the failure string.
								messageFailed.obj = mActivity.getString(errorcodeTable[Math.abs(resultCode.getErrorCode())]) +
												"," + mActivity.getString(R.string.payfailed);
								mMessageHandler.sendMessage(messageFailed);
								break;
							case 2:
								// 触发charge,不通知成功
								onIAPSucceed(1);
								
								Message messageCancel = new Message();
								messageCancel.what = SHOW_MESSAGE;
								messageCancel.obj = mActivity.getString(R.string.paycancel);
								mMessageHandler.sendMessage(messageCancel);
								break;
							default:
								//算作不扣费
								onIAPSucceed(1);
								break;
							}
							
						}
					});
				}
			}
    	}, 100);
	}
	
	/**
	* 登录成功后回调该方法
	*/
	private static native void onLoginSucceed();
	/**
	*sdk认为达到购买条件后 回调
	*@param hasConfirmedRealBilling [0,1] 设置是否在返回前扣费了
	*0 - 真实扣费流量
	*1 - 不扣费流量
	*/
	private static native void onIAPSucceed(int hasConfirmedRealBilling);
	/**
	* 达到分享条件后 回调
	* @param shareCode [1, 2, 3]
	* 1 - 普通分享
	* 2 - 下载分享
	* 3 - shareEx 分享
	*/
	private static native void onShareSucceed(int shareCode);
	
	static public void exitGame(){
		// Sends the exit through mMessageHandler so the SDK exit flow runs on that handler's
		// thread, not the caller's.
		mMessageHandler.sendEmptyMessage(EXIT_GAME);
	}
	
	static public int isMusicEnabled(){
		// Passes the payment SDK's sound state through as an int without changing it.
		return IappayAgent.getSoundState();
	}
	
}
