/*
 * Row of a logo and a title whose look is set by one of three status methods. setBtnStatus takes
 * string match type and status codes plus a comment switch, and hides the whole view when
 * SportsUtil rejects the type and status. setTeamBtnStatus takes an integer status and also sets
 * text size, padding and logo margins. setRmdBtnStatus derives text, color and icon from a
 * MatchInfo's period and live type through two private lookups that both handle null.
 */
package com.tencent.reading.sports.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.sports.R;
import com.tencent.reading.sports.data.MatchInfo;
import com.tencent.reading.sports.utils.SportsUtil;

/**
 * 体育视频触发按钮
 *
 */
public class SportVideoTriggerBtn extends LinearLayout {

	private TextView titleView = null;
	private ImageView logoView = null;

	public SportVideoTriggerBtn(Context context) {
		super(context);
		initView(context);
	}
	public SportVideoTriggerBtn(Context context, AttributeSet attrs){
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("NewApi")
	public SportVideoTriggerBtn(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context){
		LayoutInflater.from(context).inflate(R.layout.sport_video_trigger_btn_layout, this, true);
		titleView  = (TextView)findViewById(R.id.btn_title);
		logoView = (ImageView)findViewById(R.id.btn_logo);
	}

	@SuppressLint("NewApi")
	public void setBtnBackground(Drawable drawable){
		// setBackground exists only from API 16 (JELLY_BEAN), so older devices use
		// setBackgroundDrawable.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			setBackgroundDrawable(drawable);
		} else{
			setBackground(drawable);
		}
	}

	public  void setText(String text){
		titleView.setText(text);
	}

	public void setTextColor(int color){

		titleView.setTextColor(color);

	}

	public TextView getTextView(){
		return titleView;
	}

	public void setBtnStatus(String matchType, String matchStatus, int commentSwitch){
		// A valid pair makes the view visible even when the status matches none of the three
		// branches below; then the logo, background and text keep their earlier values.
		if(SportsUtil.isValidServerType(matchType, matchStatus)){
			setVisibility(View.VISIBLE);
			// Status 1 hides the logo and uses the not-started background with white text;
			// commentSwitch 2 picks the 图文 label, any other value the 视频 label.
			if("1".equals(matchStatus)){
				logoView.setVisibility(View.GONE);
				setBackgroundResource(R.drawable.sports_play_btn_bg_not_start);
				titleView.setTextColor(getContext().getResources().getColor(R.color.white));
				if(commentSwitch==2){
					titleView.setText("图文直播");
				}else{
					titleView.setText("视频直播");
				}
			}else if("2".equals(matchStatus)){
				// Status 2 shows a live logo whose image follows the same commentSwitch split as
				// the label.
				logoView.setVisibility(View.VISIBLE);
				if(commentSwitch==2){
					logoView.setImageResource(R.drawable.imgtxt_live);
				}else{
					logoView.setImageResource(R.drawable.video_live);
				}
				setBackgroundResource(R.drawable.sports_play_btn_bg_started);
				titleView.setTextColor(getContext().getResources().getColor(R.color.sport_living_btn_ongoing));

				if(commentSwitch==2){
					titleView.setText("图文直播");
				}else{
					titleView.setText("视频直播");
				}
			}else if("3".equals(matchStatus)){
				// Status 3 uses the same started background as status 2, but with the finished
				// text color and replay images and labels.
				logoView.setVisibility(View.VISIBLE);
				if(commentSwitch==2){
					logoView.setImageResource(R.drawable.imgtxt_replay);
				}else{
					logoView.setImageResource(R.drawable.video_replay);
				}
				setBackgroundResource(R.drawable.sports_play_btn_bg_started);
				titleView.setTextColor(getContext().getResources().getColor(R.color.sport_living_btn_finished));
				if(commentSwitch==2){
					titleView.setText("图文回顾");
				}else{
					titleView.setText("视频回顾");
				}
			}
		}else{
			setVisibility(View.GONE);
		}

	}


	/**
	 * 设置球队icon的状态
	 * @param status
	 * 0：未开始 1：直播中 2：已结束
	 */
	public void setTeamBtnStatus(int status){
		// The size comes from a dimension resource already in pixels, so COMPLEX_UNIT_PX stops it
		// from being scaled a second time.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sport_stat_text_size));
		titleView.setPadding(9,2,0,2);

		// The margins are changed on the existing params object without calling setLayoutParams,
		// so they take effect at the next layout pass.
		LayoutParams logoParams = (LayoutParams) logoView.getLayoutParams();
		logoParams.setMargins(5, 2, 8, 2);
		// A status other than 0, 1 or 2 leaves text, color and logo unchanged, while the size,
		// padding and margins above still apply.
		switch (status){
			case 0: {
				titleView.setText("未开始");
				titleView.setTextColor(getContext().getResources().getColor(R.color.night_sport_blue));
				logoView.setImageResource(R.drawable.team_prestart);
				titleView.setTextColor(getContext().getResources().getColor(R.color.sport_blue));
				break;
			}
			case 1: {
				titleView.setText("直播中");
				titleView.setTextColor(getContext().getResources().getColor(R.color.sport_red));
				logoView.setImageResource(R.drawable.team_living);
				break;
			}
			case 2: {
				titleView.setText("已结束");
				titleView.setTextColor(getContext().getResources().getColor(R.color.sport_gray));
				logoView.setImageResource(R.drawable.team_matchend);
				break;
			}
		}
	}

	/**
	 * 根据matchinfo设置tagBtn的状态
	 * @param matchInfo
	 */
	public void setRmdBtnStatus(MatchInfo matchInfo){
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sport_stat_text_size));
		// A null matchInfo gives the default ended text and gray color, and getMatchIconRes
		// returns 0, so the logo becomes invisible.
		titleView.setText(getMatchStatusText(matchInfo));
		if(matchInfo!=null&&matchInfo.getMatchPeriod()==1){
			titleView.setTextColor(getContext().getResources().getColor(R.color.sports_text_color_red));
		}else{
			titleView.setTextColor(getContext().getResources().getColor(R.color.sports_text_color_gray_1));
		}
		// Both 0 and the -1 returned for unlisted live types fail this check, so the logo becomes
		// INVISIBLE and keeps its space rather than going GONE.
		if(getMatchIconRes(matchInfo)>0){
			logoView.setImageResource(getMatchIconRes(matchInfo));
			logoView.setVisibility(View.VISIBLE);
		}else{
			logoView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Maps period, then live type, to an icon: 0 means no icon, as for live types 0 and 4, and -1
	 * marks an unlisted live type. Example: period 1 with live type 3 gives the live video icon;
	 * period 5 with live type 2 gives -1.
	 */
	private int getMatchIconRes(MatchInfo matchInfo){
		int res = 0;

		if(matchInfo!=null){
			int liveType = matchInfo.getLiveType();
			switch (matchInfo.getMatchPeriod()){
				case 0:
					switch (liveType) {
						case 0:
						case 4:
							break;
						case 1:
						case 2:
							res = R.drawable.schedule_icon_text_coming;
							break;
						case 3:
							res = R.drawable.schedule_icon_video_coming;
							break;
						default:
							res = -1;
							break;
					}

					break;
				case 1:
					switch (liveType) {
						case 0:
						case 4:
							break;
						case 1:
						case 2:
							res = R.drawable.schedule_icon_text_live;
							break;
						case 3:
							res = R.drawable.schedule_icon_video_live;
							break;
						default:
							res = -1;
							break;
					}

					break;
				case 3:
				case 4:
					switch (liveType) {
						case 0:
						case 4:
							break;
						case 1:
							res = R.drawable.schedule_icon_text_delay;
							break;
						case 3:
							res = R.drawable.schedule_icon_video_delay;
							break;
						default:
							res = -1;
							break;
					}
					break;
				case 5:
					switch (liveType) {
						case 0:
						case 4:
							break;
						case 1:
							res = R.drawable.schedule_icon_text_cancel;
							break;
						case 3:
							res = R.drawable.schedule_icon_video_cancel;
							break;
						default:
							res = -1;
							break;
					}
					break;
				// Every unlisted period, including 2, is treated as ended; here live type 4 also
				// gets the video end icon.
				default:
					//已结束
					switch (liveType) {
						case 0:
							break;
						case 1:
							res = R.drawable.schedule_icon_text_end;
							break;
						case 3:
							res = R.drawable.schedule_icon_video_end;
							break;
						case 4:
							res = R.drawable.schedule_icon_video_end;
							break;
						default:
							res = -1;
							break;
					}
					break;
			}


		}
		return res;
	}
	/**
	 * 根据matchInfo获取状态文字
	 * @param matchInfo
	 * @return
	 */
	private String getMatchStatusText(MatchInfo matchInfo){
		String text = "已结束";
		if(matchInfo!=null){
			int liveType = matchInfo.getLiveType();
			switch (matchInfo.getMatchPeriod()){
				case 0:
					switch (liveType) {
						case 0:
						case 4:
							text = "未开始";
							break;
						case 1:
						case 2:
							text = "图文直播";
							break;
						case 3:
							text = "视频直播";
							break;
						default:
							text = "";
							break;
					}
					break;
				case 1:
					text = "正在直播";

					break;
				case 2:
						text = "已结束";
					break;
				case 3:
				case 4:
						text = "延期";
					break;
				case 5:
						text = "取消";
					break;
				default:
						text = "已结束";
					break;
			}


		}
		return text;
	}
}
