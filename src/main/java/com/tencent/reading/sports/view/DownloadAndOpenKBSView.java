/*
 * Shows a banner with a title, a summary and a button that either opens or downloads the sports
 * app, depending on SportsUtil.isQqSportsInstalled(). Each constructor keeps the Context and calls
 * initView. initView inflates the layout, wires the shared click listener to the button and the
 * banner and the touch listener to the banner, then applies updateState once. A click checks the
 * install state again: when installed it only notifies the registered OpenQQSportsListener;
 * otherwise it records a tracking event and asks SportsUtil to open the app. Labels and button
 * look change only when updateState runs.
 */
package com.tencent.reading.sports.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.dynamicload.bridge.DLBoss;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.copy.PropertiesSafeWrapper;
import com.tencent.reading.sports.utils.SportsUtil;

import java.util.Properties;

public class DownloadAndOpenKBSView extends RelativeLayout {

	private View downloadLayout = null;
	private ImageView logoView = null;
	private TextView titleView = null;
	private TextView summaryView = null;
	private Button downloadButton = null;
	private Context context = null;

	/**
	 * Called on a click while the app is installed; in that case the view itself opens nothing.
	 */
	public interface OpenQQSportsListener {
		public void onOpenQQSports();
	}
	private OpenQQSportsListener listener;
	public DownloadAndOpenKBSView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	public DownloadAndOpenKBSView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		initView();
	}
	public DownloadAndOpenKBSView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}



	/**
	 * Reads the install state fresh on every click rather than using what updateState last showed,
	 * so the branch taken can differ from the label on screen.
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			if(SportsUtil.isQqSportsInstalled()){
				// With no listener registered, a click while installed does nothing.
				if (listener != null) {
					listener.onOpenQQSports();
				}
			} else {
				trackDownloadClick();
				SportsUtil.openSportsApp(context, 101, null);
			}
		}
	};

	/**
	 * Copies the banner's press onto the button: pressed for every action except UP and CANCEL.
	 * Returning false leaves the event to the banner's own click handling.
	 */
	@SuppressLint("ClickableViewAccessibility") private OnTouchListener touchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean pressed = event.getAction() != MotionEvent.ACTION_CANCEL && event.getAction() != MotionEvent.ACTION_UP;
			downloadButton.setPressed(pressed);
			return false;
		}
	};

	private void initView(){
		// Inflated with attachToRoot true, so the layout's views become children of this view and
		// the findViewById calls below can reach them.
		LayoutInflater.from(context).inflate(R.layout.sport_download_btn_layout, this, true);
		downloadLayout = findViewById(R.id.sport_download_layout);
		logoView = (ImageView)findViewById(R.id.sport_logo);
		titleView = (TextView)findViewById(R.id.sport_download_title);
		summaryView = (TextView)findViewById(R.id.sport_download_summary);
		downloadButton = (Button)findViewById(R.id.sport_download_btn);
		downloadButton.setOnClickListener(clickListener);
		downloadLayout.setOnClickListener(clickListener);
		downloadLayout.setOnTouchListener(touchListener);
		updateState();
	}

	private void trackDownloadClick(){
		// The event's from value is the simple class name of the Context that built this view.
		String from = context.getClass().getSimpleName();
		Properties p = new PropertiesSafeWrapper();
		p.put("from",from);
		DLBoss.trackCustomEvent(context,"boss_sports_download_btn_click",p);
	}

	public void updateState(){
		boolean installed = SportsUtil.isQqSportsInstalled();

		if (installed){
			summaryView.setText("打开腾讯体育");
			downloadButton.setText("打开");
		}else {
			summaryView.setText("下载腾讯体育");
			downloadButton.setText("下载");
		}
		downloadButton.setTextColor(getContext().getResources().getColor(R.color.white));
		downloadLayout.setBackgroundColor(context.getResources().getColor(R.color.white_bg));

		// The button selector follows the same installed flag as the texts above, so labels and
		// button look agree within one call.
		int drawableId = installed ? R.drawable.sport_open_btn_selector : R.drawable.sport_download_btn_selector;
		downloadButton.setBackgroundResource(drawableId);
		titleView.setTextColor(context.getResources().getColor(R.color.black_primary));
		summaryView.setTextColor(context.getResources().getColor(R.color.black_secondary_pressed));
	}

	public void setTitle(String title){
		// A null or empty title is ignored and the current title stays.
		if (titleView == null || TextUtils.isEmpty(title)) {
			return;
		}
		titleView.setText(title);
	}

	/**
	 * Replaces any earlier listener; passing null turns a click while installed into a no-op.
	 */
	public void setOpenQQSportsListener(OpenQQSportsListener listener){
		this.listener = listener;
	}

}
