/*
 * Horizontal tab strip. It builds one clickable item for each title a ChannelBarListener supplies,
 * keeps one item selected, and moves a highlight background view under that item inside a
 * scrolling row. populate rebuilds the items and adds up their widths. A click or setActive
 * changes the selection, scrolls the row so a neighbour of the selected item shows, resizes the
 * background and tells the listener. Flags carry work into onLayout: needsLayoutOffset sets the
 * scroll view's left padding once, needsFocusUpdate and pendingFocusUpdate re-run scrolling and
 * background placement once views have real positions, and laidOut tells setActive whether those
 * positions can already be used.
 */
package com.tencent.reading.sports.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.sports.R;
import com.tencent.reading.sports.ViewStyleables;
import com.tencent.reading.sports.copy.DisplayUtil;

public class ChannelBar extends FrameLayout implements View.OnClickListener {

	private String tag = "ChannelBarBase";

	private ChannelBarListener channelBarListener;

	protected Context context;

	/** 当前所在的频道索引位置 */
	protected int currentIndex;

	/** 左侧开始偏移 */
	protected int startOffset = DisplayUtil.getScreenWidth();

	/** 选中频道背景的宽度 */
	protected int bgWidth;

	/** 选中频道背景的左侧偏移 */
	protected float bgLeft;

	protected Boolean autoFocus = true;

	/** 频道背景图片 */
	private View channelBg;

	/** 频道条滑动控件 */
	private HorizontalScrollViewEx scrollView;

	/** 频道列表控件 */
	protected LinearLayout channelList;

	/** 频道背景左侧箭头 */
	private ImageView leftLine;

	/** 频道背景右侧箭头 */
	private ImageView rightLine;

	/** 频道条总宽度 */
	protected int totalWidth;

	/** 频道数量 */
	protected int channelCount;

	/** 频道条普通字体大小 */
	private float textSize;

	/** 频道条正常情况下字体颜色 */
	protected int normalTextColor = 0xff93989f;

	protected int dimTextColor = 0xff898989;

	protected int secondaryTextColor = 0xffced1d5;

	/** 频道条选中状态字体颜色 */
	protected int selectedTextColor = 0xff282828;

	/** 频道条背景左箭头图标 */
	protected int leftArrowRes;

	/** 频道条背景右箭头图标 */
	protected int rightArrowRes;

	/** 右端item显示 */
	protected Boolean rightEndVisible = true;

	/** 左端padding */
	private int startPaddingDp = 60;

	/** 右端padding */
	private int endPaddingDp = 0;

	private int arrowMargin = 12;

	/** 是否已完成布局 */
	private boolean laidOut;

	/**
	 * Channel count saved at the last reselection. adjustScrollPadding compares it with the
	 * current count to see whether channels were added.
	 */
	protected int lastCount;

	/** 需要偏移量 */
	private boolean needsLayoutOffset = true;

	private int negativeMargin = -DisplayUtil.dpToPx(5);

    /** 小红点文字颜色 */
    private int badgeTextColor = Color.parseColor("#fff0f4f8");

    /** 小红点padding */
    private int badgePadding = DisplayUtil.dpToPx(6);

    /** 小红点文字大小 */
    private int badgeTextSize = 12;

	/**
	 * Pixel value of startPaddingDp, set in initView. Item widths, the background width and the
	 * background offset are all derived from it.
	 */
	private int itemPaddingStart;

	private int itemPaddingTop = DisplayUtil.dpToPx(2);

    private int itemPaddingBottom = DisplayUtil.dpToPx(3);

	private int itemPaddingEnd;

    /**
     * The highlight is this much wider than the text: half goes on each side, 16 dp in total.
     */
    private float bgExtraWidth;

	/** 是否需要更新焦点 */
	private boolean needsFocusUpdate = true;

	/**
	 * Selected item; its tag holds its index. onClick and updateSelectionFromText dereference it,
	 * and populate sets it whenever there is at least one channel.
	 */
	private View selectedView;

	/**
	 * Index to select at the next populate or pending layout. populate resets it to 0 when it is
	 * out of range.
	 */
	private int initialIndex;

	HorizontalScrollViewEx.ScrollChangedListener scrollListener = new HorizontalScrollViewEx.ScrollChangedListener() {
		@Override
		public void onScrolled(int left,
                               int top, int oldLeft,
                               int oldTop) {
		}
	};

	/**
	 * Starts true so that the first onLayout places the background and scrolls to initialIndex.
	 */
	private boolean pendingFocusUpdate = true;

	public ChannelBar(Context context) {
		super(context);
		this.context = context;
		this.rightEndVisible = true;
        this.initView();
    }

	public ChannelBar(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		this.rightEndVisible = true;
		// Styled attributes are read by index: 0 is the start padding in dp, 1 the end padding in
		// dp, and 2 the initial index.
		TypedArray ta = context.obtainStyledAttributes(attributeSet,
				ViewStyleables.Styleable.ChannelBar);
		this.startPaddingDp = ta.getInt(0, this.startPaddingDp);

		this.endPaddingDp = ta.getInt(1, this.endPaddingDp);
		this.initialIndex = ta.getInt(2, 0);
        this.initView();
        ta.recycle();
    }

	private void initView() {
		// initView must run after the attributes are read, because it converts the padding dp
		// values into pixels.
		this.textSize = getResources().getDimensionPixelSize(R.dimen.channel_bar_new_layout_text_size);
		this.itemPaddingStart = DisplayUtil.dpToPx(startPaddingDp);
		this.itemPaddingEnd = DisplayUtil.dpToPx(endPaddingDp);
		this.bgExtraWidth = DisplayUtil.dpToPx(16);
		LayoutInflater.from(this.context).inflate(R.layout.channel_bar_new_layout, this, true);

		this.channelBg = findViewById(R.id.channel_bg);
		this.scrollView = ((HorizontalScrollViewEx) findViewById(R.id.hsv_channel_view));
		this.channelList = ((LinearLayout) findViewById(R.id.channel_list_layout));
		this.leftLine = ((ImageView) findViewById(R.id.channel_left_line));
		this.rightLine = ((ImageView) findViewById(R.id.channel_right_line));
		// The constructors have not set a listener yet, so this call builds nothing. Items are
		// built when setChannelBarListener runs.
		this.populate();

		this.scrollView.setOnScrollChangedListener(this.scrollListener);
		// Both arrow images start hidden; adjustScrollPadding changes only their images, not their
		// visibility.
		this.leftLine.setVisibility(View.GONE);
		this.rightLine.setVisibility(View.GONE);
	}

	public void populate(){
		if(channelBarListener != null){
			// 移除所有item
			channelList.removeAllViews();
			channelCount = channelBarListener.getCount();
			// 初始化总宽度
			totalWidth = 0;
			if(channelCount > 0){
				// Example: an initialIndex of 5 with 3 channels becomes 0.
				if(initialIndex < 0 || initialIndex >= channelCount){
					initialIndex = 0;
				}
				for(int i=0; i<channelCount; i++){
					String title = channelBarListener.getTitle(i);
					boolean isLastItem = (i == channelCount -1);
					FrameLayout channelItem = this.createChannelItem(isLastItem);
					TextView channelText = (TextView)channelItem.getChildAt(0);

					/** 频道条文字大小 */
					channelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					// The width is measured with the text's paint before layout; a null title is
					// measured as an empty string.
					float textViewWidth = channelText.getPaint().measureText(title == null ? "" : title);
					// Example: text 120 px wide, start padding 180 px and end padding 0 give 300.
					int channelItemWidth = (int) (textViewWidth + itemPaddingStart + itemPaddingEnd);
					channelText.setText(title);

					channelItem.setTag(i);
					channelItem.setOnClickListener(this);

                    channelText.setTextColor(normalTextColor);
                    if (i == initialIndex) {
                        // totalWidth is still the running sum of the earlier items, that is, this
                        // item's left edge inside the list before any layout.
                        layoutChannelBg(totalWidth, channelItemWidth);
                        currentIndex = initialIndex;
                        selectedView = channelItem;
                        selectedView.setSelected(true);
                    }

					channelList.addView(channelItem);
					// The last item has the start padding on both sides (see createChannelItem).
					totalWidth += isLastItem ? channelItemWidth - itemPaddingEnd + itemPaddingStart : channelItemWidth;
				}
				// 选中初始频道
				if(channelCount > 0) {
					// Applies the selected text colour. selectedView is already this item, so the
					// reset step clears it first and then selects it again.
					setSelectedState(initialIndex);
				}
				if(isChannelBgVisible()) {
					channelBg.setVisibility(View.VISIBLE);
				} else {
					channelBg.setVisibility(View.GONE);
				}
			}
			if (rightEndVisible) {
				rightArrowRes = R.drawable.nav_right_end_line;
			}
			// The widths have changed, so the next onLayout recomputes the scroll padding.
			needsLayoutOffset = true;
		}
	}

	/**
	 * Child order is fixed: index 0 is the title, 1 the badge text, 2 the dot image. Other methods
	 * find the title with getChildAt(0).
	 */
	public FrameLayout createChannelItem(boolean isLastItem) {
		FrameLayout framelayout = new FrameLayout(this.context);

		FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		framelayout.setLayoutParams(flParams);
		/** 设置内边距 */
		if (isLastItem) {
			// The last item uses the start padding on its right side too, which populate and
			// updateChannelBg both rely on.
			framelayout.setPadding(this.itemPaddingStart, this.itemPaddingTop, this.itemPaddingStart, itemPaddingBottom);
		} else {
			framelayout.setPadding(this.itemPaddingStart, this.itemPaddingTop, this.itemPaddingEnd, itemPaddingBottom);
		}
		
		TextView textView = new TextView(this.context);
		textView.setId(R.id.channelbar_text);
		textView.setTextAppearance(this.context, R.style.ChannelBar_Text);
		textView.setGravity(Gravity.CENTER);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		FrameLayout.LayoutParams textViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		framelayout.addView(textView, textViewParams);

		/** 处理小红点 */
		TextView badgeTextView = new TextView(this.context);
		FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		badgeParams.gravity = Gravity.TOP | Gravity.RIGHT;
		badgeTextView.setLayoutParams(badgeParams);
		badgeTextView.setTextColor(badgeTextColor);
		badgeTextView.setPadding(badgePadding, 0, badgePadding, 0);
		badgeTextView.setTextSize(badgeTextSize);
		badgeTextView.setGravity(Gravity.CENTER);
		badgeTextView.getPaint().setFakeBoldText(true);
		// Badge and dot start hidden.
		badgeTextView.setVisibility(View.GONE);
		/** 设置小红点默认背景 */
		badgeTextView.setBackgroundResource(R.drawable.message_remind_bg);
		framelayout.addView(badgeTextView);

		/** 红点图标 */
		ImageView smallRedDotImageView = new ImageView(this.context);
		smallRedDotImageView.setBackgroundResource(R.drawable.show_new_version_tips);
		smallRedDotImageView.setVisibility(View.GONE);
		FrameLayout.LayoutParams smallRedDotViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		smallRedDotViewParams.gravity = Gravity.TOP | Gravity.RIGHT;
		// Insets the dot from the top-right corner by the badge padding.
		smallRedDotViewParams.setMargins(0, badgePadding, badgePadding, 0);
		framelayout.addView(smallRedDotImageView, smallRedDotViewParams);
		return framelayout;
	}

	/** 设置所选频道条目颜色{@link FrameLayout} */
	public void setSelectedState(View channelItem){
		// A null item, such as getChildAt for an index out of range, leaves the selection as it
		// is.
		if(channelItem != null){
			// 处理上一个View选中状态
			if(selectedView != null){
				TextView textView = (TextView)((FrameLayout)selectedView).getChildAt(0);
				textView.setTextColor(normalTextColor);
				selectedView.setSelected(false);
			}
			// 设置当前View选中状态
			channelItem.setSelected(true);
			selectedView = channelItem;
			TextView selectedTextView = (TextView)((FrameLayout)channelItem).getChildAt(0);
			selectedTextView.setTextColor(selectedTextColor);
		}
	}

	/** 设置所选频道颜色索引 */
	public void setSelectedState(int index){
		// A negative index is ignored. An index past the last child still updates currentIndex,
		// but getChildAt then returns null, so the selection stays.
		if(index >= 0){
			this.currentIndex = index;
			setSelectedState(channelList.getChildAt(index));
		}
	}

	/** 设置索引背景 */
	public void setFocusByImageViewBg(int curIdx){
		if(curIdx >= 0){
			FrameLayout curView = null;
			if ((channelList != null) && (channelList.getChildCount() > curIdx)) {
				curView = (FrameLayout) this.channelList.getChildAt(curIdx);
				if (curView != null) {
					/** 滑动后频道条文字大小 */
					((TextView)curView.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					int leftExtend = curView.getLeft();
					// Checks in order. If the item's right edge is past the visible right edge,
					// show the next item; if its left edge is before scrollX, show the previous
					// one; if it is fully visible, scroll in the direction of travel from
					// currentIndex. Example: scrollX 0, width 1000, item left 900 and width 300
					// give 1200 > 1000, so the next item is shown.
					if (curView.getMeasuredWidth() + leftExtend > this.scrollView.getScrollX() + this.scrollView.getWidth()) {
						/** 向后移动一个item */
						scrollToNextItem(curIdx);
					} else if (leftExtend < this.scrollView.getScrollX()) {
						scrollToPreviousItem(curIdx);
					} else if (curIdx > this.currentIndex) {
						scrollToNextItem(curIdx);
					} else if (curIdx < this.currentIndex) {
						scrollToPreviousItem(curIdx);
					}

					// Updated only after the checks above, because they compare against the old
					// index.
					this.currentIndex = curIdx;
					this.autoFocus = false;
					// Clearing this stops onLayout from re-running focus on every layout.
					this.needsFocusUpdate = false;
				}
			}
		}
	}

	/**
	 * @param position
	 *            该位置移动到前一个
	 */
	public void scrollToPreviousItem(int position) {
		int frontIdx = position - 1;
		// When the previous index is 0 or less, the row scrolls all the way to the start.
		if(frontIdx > 0){
			FrameLayout frontSelectedChannelLayout = (FrameLayout) this.channelList.getChildAt(position - 1);
			this.scrollView.scrollToChild(frontSelectedChannelLayout);
		}else{
			this.scrollView.fullScroll(HorizontalScrollViewEx.FOCUS_LEFT);
		}
	}

	/**
	 * @param position
	 *            该位置移动到下一个
	 */
	public void scrollToNextItem(int position) {
		int nextIdx = position + 1;
		// With no item after this one, the row scrolls all the way to the end.
		if(nextIdx < this.channelList.getChildCount()){
			FrameLayout nextChannelLayout = (FrameLayout) this.channelList.getChildAt(position + 1);
			this.scrollView.scrollToChild(nextChannelLayout);
		}else{
			this.scrollView.fullScroll(HorizontalScrollViewEx.FOCUS_RIGHT);
		}
	}
	
	/**
	 * The background is placed by its left margin; requestLayout applies the change.
	 */
	private void setImageViewChannelBgPosition(int x) {
		FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams)channelBg.getLayoutParams();
		flParams.leftMargin = x;
		channelBg.requestLayout();
	}

	private void updateChannelBg() {
		if (this.selectedView != null) {

			// The tag holds the index that populate stored.
			int channelIndex = (Integer)selectedView.getTag();
			View curChannelItem = channelList.getChildAt(channelIndex);
			if(channelIndex == this.channelList.getChildCount() - 1){
				// Uses measured widths. Example for the last item: width 400, start padding 150
				// and extra 48 give 400 - 300 + 48 = 148.
				this.bgWidth = (int) (curChannelItem.getWidth() - this.itemPaddingStart * 2 + this.bgExtraWidth);
			}else{
				this.bgWidth = (int) (curChannelItem.getWidth() - this.itemPaddingEnd - this.itemPaddingStart + this.bgExtraWidth);
			}
			// Example: item left 600, start padding 150 and extra 48 give 600 + 150 - 24 = 726, so
			// the extra width is split evenly around the text.
			this.bgLeft = curChannelItem.getLeft() + this.itemPaddingStart - this.bgExtraWidth / 2.0F;
			/** 设置频道背景宽度 */
			channelBg.getLayoutParams().width = this.bgWidth;
			this.setImageViewChannelBgPosition((int) this.bgLeft);
			channelBg.setFocusable(true);
			this.forceLayout();
		}
	}

	@Override
	public void onClick(View view) {
		// A second click on the selected item looks the selection up again by title and notifies
		// onTabReselected.
		if (this.selectedView.equals(view)) {
			this.updateSelectionFromText();
		}

		setSelectedState(view);

		if(channelBarListener != null){
			// Takes the index from the tag, scrolls, places the background, and reports the
			// currentIndex set by setFocusByImageViewBg. With no listener, only the colours
			// change.
			int selectedIndex = (Integer)selectedView.getTag();
			this.setFocusByImageViewBg(selectedIndex);
			this.updateChannelBg();
			channelBarListener.onTabClicked(this.currentIndex);
		}
	}

	public void setActive(int toIndex) {
		// Before the first layout, item positions are not known. The index is stored, the items
		// are built if missing, and the scrolling and background work is left to onLayout through
		// pendingFocusUpdate.
		if (!this.laidOut) {
            this.initialIndex = toIndex;
            if(channelList.getChildCount() == 0) {
                populate();
            }
			View itemView = channelList.getChildAt(toIndex);
            if(itemView != null) {
                setSelectedState(itemView);
            }
            pendingFocusUpdate = true;
		} else {
            // After layout, positions are real, so the selection, scrolling and background are
            // applied at once.
            View itemView = channelList.getChildAt(toIndex);
            if(itemView != null) {
                setSelectedState(itemView);
            }
            setFocusByImageViewBg(toIndex);
            updateChannelBg();
        }
    }

	public void updateSelectionFromText() {
		// Resetting laidOut makes the setActive call at the end take the deferred path. The next
		// layout also recomputes the padding.
		this.needsLayoutOffset = true;
		this.laidOut = false;
		this.initialIndex = 0;
		this.lastCount = this.channelCount;
		TextView textView = (TextView) this.selectedView.findViewById(R.id.channelbar_text);
		String selTitle = textView.getText().toString();
		if ((channelBarListener != null) && !TextUtils.isEmpty(selTitle)) {
			channelCount = this.channelBarListener.getCount();
			// Finds the first title equal to the selected item's text. With no match, an empty
			// text or no listener, the index stays 0.
			for (int i = 0; i < channelCount; i++) {
				String title = channelBarListener.getTitle(i);
				if ((title instanceof String) && selTitle.equals(title)) {
					this.initialIndex = i;
					break;
				}
			}
		}
		if (channelBarListener != null) {
			channelBarListener.onTabReselected(this.initialIndex);
		}
		this.pendingFocusUpdate = true;
		// With this false, adjustScrollPadding sets the right arrow only if the channel count grew
		// since lastCount.
		this.rightEndVisible = false;
        this.needsFocusUpdate = true;
		this.setActive(this.initialIndex);
	}

	protected void layoutChannelBg(int channelLeft, int channelWidth) {
		// Works from widths computed in populate, because the items are not measured yet. Example:
		// channelLeft 300, start padding 150 and extra 48 give bgLeft 426.
		this.bgLeft = this.itemPaddingStart + channelLeft - bgExtraWidth / 2.0F;
		this.bgWidth = (int) (channelWidth - this.itemPaddingStart - this.itemPaddingEnd + bgExtraWidth);
		/** 设置频道背景宽度 */
		channelBg.getLayoutParams().width = this.bgWidth;
		this.setImageViewChannelBgPosition((int) this.bgLeft);
	}

	/**
	 * Subclasses can return false so that populate hides the highlight.
	 */
	protected boolean isChannelBgVisible() {
		return true;
	}

	public interface ChannelBarListener {
        /** 频道数量 */
		int getCount();

        /** 指定位置的频道标题 */
		String getTitle(int position);

        /** 重复点击当前选中频道时回调 */
		boolean onTabReselected(int position);

        /** 点击频道时回调 */
        boolean onTabClicked(int position);
    }

	public void setChannelBarListener(ChannelBarListener channelBarListener) {
		this.channelBarListener = channelBarListener;
		// Setting a listener rebuilds every item at once.
		this.populate();
	}

	public int getCurrentIndex() {
		return this.currentIndex;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (this.needsLayoutOffset) {
			// Runs once after each populate or reselection. Example: a start offset of 1080 and a
			// right edge of 1080 give a padding of 0.
			adjustScrollPadding(this.startOffset - right);
			this.needsLayoutOffset = false;
		}
		super.onLayout(changed, left, top, right, bottom);
		// Stays true until setFocusByImageViewBg finds the child, so layouts before the items
		// exist keep trying.
		if (this.needsFocusUpdate) {
			this.setFocusByImageViewBg(this.currentIndex);
		}
		// Set before the pending block, so any setActive call after this one takes the immediate
		// path.
		this.laidOut = true;
		if (this.pendingFocusUpdate) {
			this.pendingFocusUpdate = false;
			// The background is positioned from measured item sizes, then the row scrolls to
			// initialIndex.
			this.updateChannelBg();
			this.setFocusByImageViewBg(this.initialIndex);
		}
	}

	protected int scrollViewWidth;

	/** 根据频道总宽度调整滚动控件的左侧padding */
	private void adjustScrollPadding(int extendSpace) {
		if (channelCount > 0) {
            scrollViewWidth = scrollView.getMeasuredWidth();
            // Checks that the bar fits all items plus one average item width (integer division).
            // Example: total 900 over 3 channels needs 1200, so a bar 1080 wide takes the else
            // branch and the padding becomes 0.
            if (getMeasuredWidth() >= totalWidth + (totalWidth / channelCount)) {
                rightArrowRes = R.drawable.nav_rightarrow;
                leftArrowRes = R.drawable.nav_leftarrow;
                scrollView.setPadding(extendSpace, scrollView.getPaddingTop(),
                        scrollView.getPaddingRight(), scrollView.getPaddingBottom());
            } else {
                // Sets the right arrow only when the end item is shown or channels were added
                // since the last reselection.
                if (rightEndVisible || lastCount < channelCount) {
                    rightArrowRes = R.drawable.nav_rightarrow;
                    rightLine.setImageResource(R.drawable.nav_rightarrow);
                }
                scrollView.setPadding(0, scrollView.getPaddingTop(), 0, scrollView.getPaddingBottom());
            }
        }
    }
}
