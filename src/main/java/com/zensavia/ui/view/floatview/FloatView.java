/*
 * Draws a draggable floating icon over the host activity through WindowManager, plus a full-width
 * bottom strip that is shown only while the icon is dragged and acts as a drop zone that hides the
 * float. Callers get the single instance, may call setInitXY, then showFloat; createFloatView adds
 * the bottom window and then the icon window, and pullover snaps the icon to an edge and queues a
 * delayed collapse message. The handler, touch listener and click listener share
 * viewRawX/viewRawY, isleft and isShowMore. Tapping the icon either toggles a menu row or opens
 * the user center page, and each menu entry opens a web page in DkWebActivity. hiddenFloat removes
 * both windows, and removeFloat also drops the singleton.
 */
package com.zensavia.ui.view.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.DimensionUtils;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.activity.DkWebActivity;
import com.zensavia.ui.request.ApiUrls;
import com.zensavia.ui.request.RequestParams;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.helper.CommonHelper;

public class FloatView implements IFloatView {
	public static final String TAG = "FloatView";
	private LinearLayout mFloatLayout;
	private WindowManager.LayoutParams wmParams;
	private WindowManager mWindowManager;

	private LinearLayout mBottomLayout;
	private ImageView iv_hide_close;
	private ImageView iv_float;
	private LinearLayout ll_float_item;
	private LinearLayout mFloatLayoutItem;

	private LinearLayout ll_float_item_user;
	private LinearLayout ll_float_item_gift;
	private LinearLayout ll_float_item_server;
	private LinearLayout ll_float_item_bbs;
	private LinearLayout ll_float_item_identify;

	/**
	 * Message code for the collapse handled by the handler, and the delay in milliseconds before
	 * that collapse after a release.
	 */
	private final int handlerFlag = 1;
	private final int delayedTime = 3000;

	/**
	 * Last icon position in screen pixels, seeded from SdkConstants; viewRawX is used only to
	 * choose the docked side in pullover, while viewRawY is kept as the window's y.
	 */
	private int viewRawX = SdkConstants.floatInitX;
	private int viewRawY = SdkConstants.floatInitY;
	/**
	 * True when docked on the left; it picks the collapsed drawable and where the menu row is
	 * inserted.
	 */
	private boolean isleft = true;
	/**
	 * True while the menu row is expanded; the touch listener then returns false at once, so the
	 * icon cannot be dragged until it collapses.
	 */
	private boolean isShowMore;
	private boolean isShowIdentify;
	private float beforeRawX, beforeRawY;

	/**
	 * Radius in pixels that a touch must exceed, measured from ACTION_DOWN, to count as a drag
	 * rather than a tap.
	 */
	private int scaledTouchSlop = 0;

	/**
	 * The collapse swaps the icon for the side-specific pull image, closes the menu and re-lays
	 * out the window; the null check matters because hiddenFloat clears mFloatLayout.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case handlerFlag:
				iv_float.setImageResource(ResourcesUtils.getIdByName(mActivity , "drawable", (isleft) ? "dk_sdk_pull_left"
						: "dk_sdk_pull_right"));
				isShowMore = false;
				ll_float_item.removeView(mFloatLayoutItem);
				if (mWindowManager != null && mFloatLayout != null) {
					mWindowManager.updateViewLayout(mFloatLayout, wmParams);
				}
				break;
			}
		}
	};
	private static FloatView instance = null;
	private Activity mActivity;

	private FloatView(Activity context,boolean isShowIdentify) {
		mActivity = context;
		this.isShowIdentify = isShowIdentify;
		scaledTouchSlop = ViewConfiguration.get(mActivity).getScaledTouchSlop();
	}

	/**
	 * The arguments are used only when the instance is first built; later calls return the
	 * existing object with its original activity and flag.
	 */
	public static synchronized FloatView getInstance(Activity context,boolean isShowIdentify) {
		if (instance == null) {
			instance = new FloatView(context,isShowIdentify);
		}
		return instance;
	}

	/**
	 * 初始化
	 */
	private void createFloatView() {
		// The null guard keeps a second showFloat from adding the windows twice. mWindowManager
		// must be set first, and the bottom strip must exist before the icon, because the icon's
		// touch listener uses mBottomLayout.
		if (mFloatLayout == null) {
			mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
			initFloatHideBottom();
			initFloatIcon();
		}
	}

	private void initFloatIcon() {
		// Left-top gravity makes x and y plain offsets from the screen's top-left corner;
		// FLAG_NOT_FOCUSABLE leaves key input with the activity.
		wmParams = new WindowManager.LayoutParams();
		wmParams.type = 14;
		wmParams.format = PixelFormat.RGBA_8888;
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		wmParams.x = 0;
		wmParams.y = viewRawY;

		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mFloatLayout = (LinearLayout) inflater.inflate(ResourcesUtils.getIdByName(mActivity,"layout", "dk_sdk_float_layout"), null);

		// The menu row is inflated unattached and is added to ll_float_item only while expanded.
		mFloatLayoutItem = (LinearLayout) inflater.inflate(ResourcesUtils.getIdByName(mActivity,"layout", "dk_sdk_float_layout_item"),
																																										null);
		// The window must be added before initUI, because pullover calls updateViewLayout on it.
		mWindowManager.addView(mFloatLayout, wmParams);
		initUI();
	}

	private void initUI() {
		ll_float_item = (LinearLayout) mFloatLayout.findViewById(ResourcesUtils.getIdByName(mActivity,"id", "ll_float_item"));
		iv_float = (ImageView) mFloatLayout.findViewById(ResourcesUtils.getIdByName(mActivity,"id", "iv_float"));
		ll_float_item_user = (LinearLayout) mFloatLayoutItem.findViewById(ResourcesUtils.getIdByName(mActivity,"id", "ll_float_item_user"));
		ll_float_item_gift = (LinearLayout) mFloatLayoutItem.findViewById(ResourcesUtils.getIdByName(mActivity,"id", "ll_float_item_gift"));
		ll_float_item_server = (LinearLayout) mFloatLayoutItem.findViewById(ResourcesUtils.getIdByName(mActivity,"id", "ll_float_item_server"));
		ll_float_item_bbs = (LinearLayout) mFloatLayoutItem.findViewById(ResourcesUtils.getIdByName(mActivity,"id", "ll_float_item_bbs"));
		ll_float_item_identify = (LinearLayout) mFloatLayoutItem.findViewById(ResourcesUtils.getIdByName(mActivity,"id","ll_float_item_identify"));
		// An unspecified measure fills iv_float's measured size, which the drag code uses to
		// centre the icon under the finger.
		mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		iv_float.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (isShowMore) {
					return false;
				}

				// Any touch restores the full icon image, undoing the pull image set by the
				// collapse.
				iv_float.setImageResource(ResourcesUtils.getIdByName(mActivity , "drawable", "dk_sdk_float"));
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					beforeRawX = event.getRawX();
					beforeRawY = event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					if (isFloatViewMove(event)) {
						// Example: a finger at raw (500, 800) with a 100 px icon puts the window
						// at (450, 750).
						viewRawX = (int) event.getRawX() - iv_float.getMeasuredWidth() / 2;
						viewRawY = (int) event.getRawY() - iv_float.getMeasuredHeight() / 2;
						wmParams.x = viewRawX;
						wmParams.y = viewRawY;
						mWindowManager.updateViewLayout(mFloatLayout, wmParams);

						// The drop-zone image switches to active while the icon's top-left corner,
						// not its centre, lies inside the hide area.
						mBottomLayout.setVisibility(View.VISIBLE);
						if (isScrollHideArea(viewRawX, viewRawY)) {
							iv_hide_close.setImageResource(ResourcesUtils.getIdByName(mActivity ,"drawable", "dk_sdk_float_hide_acitve"));
						} else {
							iv_hide_close.setImageResource(ResourcesUtils.getIdByName(mActivity ,"drawable", "dk_sdk_float_hide_normal"));
						}
					}
					break;
				// Every release snaps the icon to an edge and restarts the 3000 ms collapse timer.
				// Dragging it into the bottom area also turns the float off globally; a tap does not.
				case MotionEvent.ACTION_UP:
					pullover(delayedTime);
					mBottomLayout.setVisibility(View.GONE);
					if (isFloatViewMove(event) && isScrollHideArea(viewRawX, viewRawY)) {
						iv_hide_close.setImageResource(ResourcesUtils.getIdByName(mActivity ,"drawable", "dk_sdk_float_hide_normal"));
						SdkConstants.isShowFloat = false;
						hiddenFloat();
					}
					break;
				default:
					break;
				}

				// A drag returns true and consumes the gesture, so onClick does not fire; a tap
				// within the slop returns false and the click listener runs.
				return isFloatViewMove(event);
			}
		});
		iv_float.setOnClickListener(onclick);
		ll_float_item_gift.setOnClickListener(onclick);
		ll_float_item_server.setOnClickListener(onclick);
		ll_float_item_bbs.setOnClickListener(onclick);
		ll_float_item_user.setOnClickListener(onclick);
		ll_float_item_identify.setOnClickListener(onclick);
		pullover(delayedTime);
	}

	/**
	 * Compares squared distances, so no square root is needed; each axis is truncated to int
	 * first. With a slop of 8, a move of (5, 6) gives 61, under 64, and is a tap, while (6, 6)
	 * gives 72 and is a drag.
	 */
	private boolean isFloatViewMove(MotionEvent event) {
		float currentRawX = event.getRawX();
		float currentRawY = event.getRawY();
		int moveX = (int) Math.abs(currentRawX - beforeRawX);
		int moveY = (int) Math.abs(currentRawY - beforeRawY);
		boolean isMove = false;
		if (moveX * moveX + moveY * moveY > scaledTouchSlop * scaledTouchSlop) {
			isMove = true;
		}

		SdkLogUtils.i(TAG, "isFloatViewMove：" + isMove);
		return isMove;
	}

	/**
	 * The area is a band centred horizontally, 90dp plus 20 px to each side, running from 90dp
	 * plus 100 px above the bottom edge down to it. If dip2px(90) returns 270 on a 1080-wide
	 * screen, x must lie between 250 and 830.
	 */
	private boolean isScrollHideArea(int x, int y) {
		int screenWidth = DimensionUtils.getWidth(mActivity);
		int screenHeight = DimensionUtils.getHeight(mActivity);
		int leftX = (screenWidth / 2) - DimensionUtils.dip2px(mActivity ,90) - 20;
		int rightX = (screenWidth / 2) + DimensionUtils.dip2px(mActivity,90) + 20;
		int leftY = screenHeight - DimensionUtils.dip2px(mActivity ,90) - 100;
		int rightY = screenHeight;
		if (x >= leftX && x <= rightX) {
			if (y >= leftY && y <= rightY) {
				return true;
			}
		}
		return false;
	}

	private void initFloatHideBottom() {
		mBottomLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_float_bottom"), null);
		iv_hide_close = (ImageView) mBottomLayout.findViewById(ResourcesUtils.getIdByName(mActivity, "id", "iv_hide_close"));
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = 14;
		params.format = PixelFormat.RGBA_8888;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.x = 0;
		// With top gravity, y is set to the screen height, and the strip stays GONE until a drag
		// starts.
		params.y = DimensionUtils.getHeight(mActivity);
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mBottomLayout.setVisibility(View.GONE);
		mWindowManager.addView(mBottomLayout, params);
	}

	/**
	 * The side comes from viewRawX against half the screen width, and y is kept. Pending collapses
	 * are removed before one is queued, so at most one is pending. Example: width 1080 and
	 * viewRawX 600 gives 600 > 540, so the icon docks right with x set past the screen width.
	 */
	private void pullover(int time) {
		wmParams.x = 0;
		wmParams.y = viewRawY;
		isleft = true;
		int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
		if (viewRawX > screenWidth / 2) {
			wmParams.x = screenWidth + 500;
			isleft = false;
		}
		mWindowManager.updateViewLayout(mFloatLayout, wmParams);
		handler.removeMessages(handlerFlag);
		Message message = handler.obtainMessage(handlerFlag);
		handler.sendMessageDelayed(message, time);
	}

	private View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// When isShowIdentify is false the icon has no menu and opens the user center
			// directly. Expanding does not cancel the collapse already queued by pullover, so the
			// menu closes when that message fires.
			if (v.getId() == iv_float.getId()) {
				if (isShowIdentify){
					if (!isShowMore) {
						isShowMore = true;
						if (isleft) {
							// The insertion index depends on the docked side, so the row sits at a
							// different position among ll_float_item's children on each side.
							ll_float_item.addView(mFloatLayoutItem, 1);
						} else {
							ll_float_item.addView(mFloatLayoutItem, 0);
						}
					} else {
						isShowMore = false;
						ll_float_item.removeView(mFloatLayoutItem);
					}
				} else{
					openUserCenter();
				}
			} else if (v.getId() == ll_float_item_user.getId()) {
				openUserCenter();
			} else if (v.getId() == ll_float_item_gift.getId()) {
				openGift();
			} else if (v.getId() == ll_float_item_server.getId()) {
				openServer();
			} else if (v.getId() == ll_float_item_bbs.getId()) {
				openBbs();
			} else if (v.getId() == ll_float_item_identify.getId()) {
				openIdentify();
			} 
		}
	};

	/**
	 * Each open method pairs one ApiUrls address with a fixed page title and delegates to
	 * openPage.
	 */
	public void openGift() {
		String url = ApiUrls.getGiftUrl();
		String title = "礼包";
		openPage(url, title);
	}

	public void openServer() {
		String url = ApiUrls.getHelpUrl();
		String title = "客服中心";
		openPage(url, title);
	}

	public void openBbs() {
		String url = ApiUrls.getBbsUrl();
		String title = "论坛";
		openPage(url, title);
	}

	public void openIdentify() {
		String url = ApiUrls.getIdentifyUrl();
		String title = "实名认证";
		openPage(url, title);
	}

	@Override
	public void openUserCenter() {
		String url = ApiUrls.getWebUserUrl();
		String title = "用户中心";
		openPage(url, title);
	}

	private void openPage(String url, String title) {
		// A default-constructed WebRequestBean is serialized to JSON, wrapped with the URL in
		// RequestParams, and its params are flattened into the string passed to DkWebActivity.
		WebRequestBean root = new WebRequestBean();
		String jsonRoot = GsonUtils.getGson().toJson(root);
		RequestParams params = new RequestParams(url, jsonRoot);
		String objectParams = CommonHelper.getUrlObjectParams(params.params.getParams());
		DkWebActivity.openActivity(mActivity, url, title, objectParams);
	}

	@Override
	public void setInitXY(int x, int y) {
		// Only stores the values; a window already shown does not move until the next drag or
		// re-creation.
		viewRawX = x;
		viewRawY = y;
	}

	@Override
	public void removeFloat() {
		hiddenFloat();
		// Clearing the singleton makes the next getInstance build a new object with its new
		// activity and flag.
		instance = null;
	}

	@Override
	public void showFloat() {
		// After removeFloat the instance is null, so a retained reference does nothing here.
		// pullover(0) snaps the icon and queues the collapse with no delay.
		if (instance != null) {
			createFloatView();
			pullover(0);
		}
	}

	@Override
	public void hiddenFloat() {
		// Messages are cleared first, so a queued collapse cannot touch views that are about to be
		// detached. Nulling the layouts lets createFloatView rebuild them, and a repeated call
		// skips both removals. SdkConstants.isShowFloat is left unchanged here.
		handler.removeCallbacksAndMessages(null);
		if (mBottomLayout != null) {
			mBottomLayout.setVisibility(View.GONE);
			mBottomLayout.removeAllViews();
			if (mWindowManager == null) {
				mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
			}
			mWindowManager.removeView(mBottomLayout);
			mBottomLayout = null;
		}
		if (mFloatLayout != null) {
			mFloatLayout.setVisibility(View.GONE);
			mFloatLayout.removeAllViews();
			if (mWindowManager == null) {
				mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
			}
			mWindowManager.removeView(mFloatLayout);
			mFloatLayout = null;
		}
	}

	private void showHideHintDialog() {
		hiddenFloat();
		final ViewGroup hideHintLayout = (ViewGroup) LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_float_hide_dialog"), null);
		View cancelButton = hideHintLayout.findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_cancel"));
		View confirmButton = hideHintLayout.findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_confirm"));
		ImageView animImg = (ImageView) hideHintLayout.findViewById(ResourcesUtils.getIdByName(mActivity, "id", "iv_hide_anim"));
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = 14;
		params.format = PixelFormat.RGBA_8888;
		params.gravity = Gravity.CENTER;
		params.x = 0;
		params.y = 0;

		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mWindowManager.addView(hideHintLayout, params);
		AnimationDrawable animationDrawable = (AnimationDrawable) animImg.getDrawable();
		animationDrawable.start();
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (hideHintLayout != null) {
					hideHintLayout.setVisibility(View.GONE);
					hideHintLayout.removeAllViews();
					if (mWindowManager == null) {
						mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
					}
					mWindowManager.removeView(hideHintLayout);
				}
				showFloat();
			}
		});

		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SdkConstants.isShowFloat = false;
				if (hideHintLayout != null) {
					hideHintLayout.setVisibility(View.GONE);
					hideHintLayout.removeAllViews();
					if (mWindowManager == null) {
						mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
					}
					mWindowManager.removeView(hideHintLayout);
				}
			}
		});
	}
}
