/*
 * Binds a FocusItem to a card that shows a 16:9 background image, a title, three text lines, an
 * optional rank badge and a pair of support/oppose buttons. createView inflates the layout and
 * caches its child views, and bindData then fills them on each bind, using setRankInfo for the
 * badge and setButtonDrawable plus bindClick for the buttons. Both buttons share one listener. It
 * reads the button's Integer tag, plays a scale, rise and fade animation on the popup text over
 * the pressed button, and passes the type to the context when the context implements
 * OnSupportClickListener. The card is also the listener for that animation, showing the popup when
 * it starts and hiding it when it ends.
 */
package com.tencent.reading.sports.view.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.dynamicload.bridge.image.DLAsyncImageViewProxy;
import com.tencent.reading.dynamicload.bridge.image.DLDecodeOption;
import com.tencent.reading.dynamicload.bridge.image.DLImageView;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.sports.R;
import com.tencent.reading.sports.copy.DisplayUtil;
import com.tencent.reading.sports.copy.SportsLogger;
import com.tencent.reading.sports.view.SportsSupportBarLayout;
import com.tencent.reading.sports.view.ViewHolderBase;

public class FocusCard extends ViewHolderBase implements
		Animation.AnimationListener {

	private static final String TAG = FocusCard.class.getSimpleName();

	/**
	 * Popup animation settings: the popup grows from 1.0x to 1.5x about its centre while its alpha
	 * falls from 0.8 to 0 over 1000 ms, so it ends fully transparent.
	 */
	public final float scaleFrom = 1.0f;
	public final float scaleTo = 1.5f;
	public final float alphaFrom = 0.8f;
	public final float alphaTo = 0.0f;
	public final long animDuration = 1000;

	private TextView titleView;
	private LinearLayout logoInfo;
	private TextView logoText;
	private ImageView rankIcon;

	private TextView firstText;
	private TextView secondText;
	private TextView thirdText;

	private DLImageView bgImage;
	private DLAsyncImageViewProxy imageProxy;

	private TextView popupText;

	private TextView supportView;
	private TextView opposeView;
	private RelativeLayout supportLayout;
	private RelativeLayout opposeLayout;
	private LinearLayout supportOpposeContainer;

	/**
	 * Pixel size read once in the constructor and used as the bounds of every support and oppose
	 * drawable.
	 */
	private int iconWidth;
	private int iconHeight;

	/**
	 * Image resource passed to the proxy as the placeholder for the background picture on every
	 * bind.
	 */
	private int defaultImageRes;

	private View.OnClickListener clickListener;

	public FocusCard(Context context, int defaultImageRes) {
		super(context);

		// The tag that bindClick sets (1 for support, 2 for oppose) picks the layout the popup
		// rises over. A click does nothing at all, not even the animation, when the tag is missing
		// or not an Integer, or when the context does not implement OnSupportClickListener.
		clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (view.getTag() == null) {
                    return;
                }

                if (!(view.getTag() instanceof Integer)) {
                	return;
                }

                int type = (Integer) view.getTag();

                if (FocusCard.this.context instanceof SportsSupportBarLayout.OnSupportClickListener) {
                    // Any type other than 1 or 2 skips the animation but is still passed to
                    // onSupportClick.
                    if (type == 1) {
                        playAnimation(supportLayout, popupText);
                    } else if (type == 2) {
                        playAnimation(opposeLayout, popupText);
                    }
                    ((SportsSupportBarLayout.OnSupportClickListener) FocusCard.this.context).onSupportClick(type);
                }
            }
        };

		this.defaultImageRes = defaultImageRes;
		initDimens();
	}

	private void initDimens() {
		this.iconWidth = this.context.getResources().getDimensionPixelSize(R.dimen.sport_focus_img_spt_opo_drawable_width);
		this.iconHeight = this.context.getResources().getDimensionPixelSize(R.dimen.sport_focus_img_spt_opo_drawable_height);
	}

	@Override
	public View createView(LayoutInflater inflater, int id, int paddingTop,
			boolean isDay, boolean isHor, ViewGroup parent) {
		// Inflated with attachToRoot false; its layout params are replaced below so the card spans
		// the screen width at a 16:9 ratio.
		itemView = inflater.inflate(R.layout.sport_focus_img_layout, parent,false);
		titleView= (TextView) itemView.findViewById(R.id.title_view);
		logoInfo=(LinearLayout) itemView.findViewById(R.id.logo_info);

		bgImage = (DLImageView) itemView.findViewById(R.id.img_bg);

		imageProxy =new DLAsyncImageViewProxy(context, bgImage, null);

		firstText= (TextView) itemView.findViewById(R.id.param_1);
		secondText= (TextView) itemView.findViewById(R.id.param_2);
		thirdText= (TextView) itemView.findViewById(R.id.param_3);

		rankIcon = (ImageView) itemView.findViewById(R.id.img_logo);
		logoText=(TextView) itemView.findViewById(R.id.logo_txt);

		supportView = (TextView) itemView.findViewById(R.id.support);
		opposeView = (TextView) itemView.findViewById(R.id.oppose);
		popupText = (TextView) itemView.findViewById(R.id.popup_text);
		supportLayout = (RelativeLayout) itemView.findViewById(R.id.support_layout);
		opposeLayout = (RelativeLayout) itemView.findViewById(R.id.oppose_layout);
		supportOpposeContainer = (LinearLayout) itemView.findViewById(R.id.suppot_oppose_container);
		itemView.getLayoutParams();
		// Height is 9/16 of the screen width using integer division, e.g. a width of 1080 px gives
		// 9720/16 = 607 px.
		int pictureWidth = DisplayUtil.getScreenWidth();
		int pictureHeight = 9*pictureWidth/16;


		AbsListView.LayoutParams imgSrcLp = new AbsListView.LayoutParams(pictureWidth, pictureHeight);
		// The proxy decodes the image to exactly the card size with centre cropping, so a picture
		// of another aspect ratio is cropped to fit rather than stretched.
		DLDecodeOption decodeOption = new DLDecodeOption();
		decodeOption.height = pictureHeight;
		decodeOption.width = pictureWidth;
		decodeOption.centerCrop = true;
		imageProxy.setDecodeOption(decodeOption);
		itemView.setLayoutParams(imgSrcLp);
		return itemView;
	}

	@Override
	public void bindData(Object cache, Object data, int position, int id,
			boolean isDay, boolean isHor) {
		// Anything that is not a FocusItem hides the card with GONE so it takes no space; the next
		// valid bind makes it visible again.
		if (data == null || !(data instanceof FocusItem)) {
			itemView.setVisibility(View.GONE);
			return;
		}
		itemView.setVisibility(View.VISIBLE);

		FocusItem focusItem = (FocusItem)data;

        titleView.setText(focusItem.getTitle());
        firstText.setText(focusItem.getFstTxt());
        secondText.setText(focusItem.getSecTxt());
        thirdText.setText(focusItem.getThirdTxt());
            supportView.setText(focusItem.getSupportCnt());
            opposeView.setText(focusItem.getOpposeCnt());

        	int supportType = focusItem.getSupportType();
        	// 1 = already supported, 2 = already opposed: lock both buttons and show the choice
        	if (supportType == 1 || supportType == 2) {
        		// A recycled button keeps the listener from an earlier bind, so turning off
        		// clickable is what stops a card that has already been voted on from taking
        		// another click.
        		supportView.setClickable(false);
        		opposeView.setClickable(false);
        		// The support icon sits to the left of its text and the oppose icon to the right,
        		// the same placement as in the else branch.
        		if (supportType == 2) {
            		setButtonDrawable(opposeView, R.drawable.sport_oppose_btn_selected, false);
            		setButtonDrawable(supportView, R.drawable.sport_support_btn_unclicked, true);
            	} else if (supportType == 1) {
            		setButtonDrawable(opposeView, R.drawable.sport_oppose_btn_unclicked, false);
            		setButtonDrawable(supportView, R.drawable.sport_support_btn_selected, true);
            	}
        	} else {
        		// bindClick also sets the tags the shared listener reads, and setOnClickListener
        		// itself makes each view clickable again.
        		supportView.setClickable(true);
        		opposeView.setClickable(true);
        		bindClick(supportView, 1, data);
        		bindClick(opposeView, 2, data);
                setButtonDrawable(supportView, R.drawable.sport_support_btn, true);
                setButtonDrawable(opposeView, R.drawable.sport_oppose_btn, false);
        	}

            String url=focusItem.getFocusImgUrl();
            imageProxy.setUrl(url, ImageType.LARGE_IMAGE, defaultImageRes);

            // Rank type 0 hides the badge with INVISIBLE, which keeps its space in the layout; any
            // other value shows it, even one setRankInfo does not list.
            boolean hasRankInfo = false;
            if (focusItem.getRankType()!= 0) {
                hasRankInfo = true;
            }

            if (hasRankInfo) {
                logoInfo.setVisibility(View.VISIBLE);
                setRankInfo(focusItem);
            } else {
                logoInfo.setVisibility(View.INVISIBLE);
            }

	}

    /**
     * Only cases 1, 2 and 1001–1005 show a rankIcon; the others clear it. Any unlisted type shows
     * "--". The label is the rank name, a space, then the serial wrapped in 第…名, for example
     * "射手榜 第3名".
     */
    private void setRankInfo(FocusItem data) {

        String rank;
        // Cleared first so that a recycled card whose new rank type has no icon does not keep the
        // previous icon.
        rankIcon.setImageDrawable(null);

        switch(data.getRankType()) {
            case 1: {
                rank = "射手榜";
                rankIcon.setImageResource(R.drawable.sport_sheshoubang);
            }
                break;
            case 2: {
                rank = "助攻榜";
                rankIcon.setImageResource(R.drawable.sport_zhugongbang);
            }

                break;
            case 6: {
                rank = "犯规榜";
            }
                break;
            case 7: {
                rank = "扑救榜";
            }
                break;

            case 3: {
                rank = "拦截榜";
            }
                break;
            case 4: {
                rank = "抢断榜";
            }
                break;
            case 5: {
                rank = "传球榜";
            }
                break;
            case 1001: {
                rank = "得分榜";
                rankIcon.setImageResource(R.drawable.sport_defenbang);
            }
                break;
            case 1002: {
                rank = "篮板榜";
                rankIcon.setImageResource(R.drawable.sport_lanban);
            }
                break;
            case 1003: {
                rank = "助攻榜";
                rankIcon.setImageResource(R.drawable.sport_zhugong);
            }
                break;
            case 1004: {
                rank = "抢断榜";
                rankIcon.setImageResource(R.drawable.sport_qiangduan);
            }
                break;
            case 1005: {
                rank = "盖帽榜";
                rankIcon.setImageResource(R.drawable.sport_gaimao);
            }
                break;
            default: {
                rank = "--";
            }
                break;
        }
        logoText.setText(rank + " " + "第" + data.getRankSerial() + "名");
    }

    /**
     * The bounds must be set by hand because setCompoundDrawables draws each drawable at its
     * existing bounds; isLeft puts it to the left of the text, otherwise it goes to the right.
     */
    private void setButtonDrawable(TextView view, int resourceId, boolean isLeft) {
    	Drawable startDrawable = this.context.getResources().getDrawable(resourceId);
		startDrawable.setBounds(0, 0, iconWidth, iconHeight);
		if (isLeft) {
			view.setCompoundDrawables(startDrawable, null, null, null);
		} else {
			view.setCompoundDrawables(null, null, startDrawable, null);
		}
    }

    /**
     * Stores the type as the view's tag and attaches the shared listener; a null view is skipped.
     */
    private void bindClick(TextView view, int type, Object data) {
        if (view != null) {
            view.setTag(new Integer(type));
            view.setOnClickListener(this.clickListener);
        }
    }

    /**
     * Works out where the popup starts: centred horizontally on the pressed button's layout and
     * vertically on the button row, since top comes from supportOpposeContainer rather than from
     * the button.
     */
    private void playAnimation(ViewGroup container, TextView view) {
        if (container != null && view != null) {
            int left = container.getLeft();
            int top = supportOpposeContainer.getTop();
            // Example: a button with left 200 and width 300 and a popup 60 wide give startX = 200
            // + 150 - 30 = 320; a popup 40 high gives deltaY = 80, so the popup rises 80 px.
            int startX = left + container.getWidth() / 2 - view.getWidth() / 2;
            int startY = top + container.getHeight() / 2 - view.getHeight()/2;
            int deltaY = 2 * view.getHeight();

            SportsLogger.log(TAG, "startX: " + startX + ", startY: " + startY + ", deltaY: " + deltaY);
            ScaleAnimation scale = new ScaleAnimation (this.scaleFrom, this.scaleTo, this.scaleFrom, this.scaleTo, view.getWidth() / 2, view.getHeight() / 2);
            // TranslateAnimation treats these values as offsets from the popup's own laid-out
            // position; x stays fixed and y moves up by deltaY.
            TranslateAnimation translation = new TranslateAnimation(startX, startX, startY , startY - deltaY);
            AlphaAnimation alpha = new AlphaAnimation(alphaFrom, alphaTo);

            // Passing true makes the three parts share one interpolator, and setDuration on the
            // set applies 1000 ms to all of them, so they finish together.
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(scale);
            set.addAnimation(translation);
            set.addAnimation(alpha);
            set.setDuration(animDuration);
            set.setAnimationListener(this);

            view.startAnimation(set);
        }
    }

    /**
     * Data the focus card reads. getSupportType returns 1 once supported and 2 once opposed, and
     * any other value leaves both buttons active. A getRankType of 0 means no badge, and
     * getRankSerial is placed between 第 and 名.
     */
    public interface FocusItem {

        String getTitle();

        CharSequence getFstTxt();

        CharSequence getSecTxt();

        CharSequence getThirdTxt();

        int getRankType();

        String getRankSerial();

        String getFocusImgUrl();

        CharSequence getSupportCnt();

        CharSequence getOpposeCnt();

        int getSupportType();
    }

    @Override
    public void onAnimationStart(Animation animation) {
		SportsLogger.log(TAG, "IN onAnimationStart");
        // The popup is visible only while the animation runs; onAnimationEnd hides it again with
        // INVISIBLE.
        if (popupText != null) {
            popupText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
		SportsLogger.log(TAG, "IN onAnimationEnd");
        if (popupText != null) {
            popupText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
		SportsLogger.log(TAG, "IN onAnimationRepeat");
    }

}
