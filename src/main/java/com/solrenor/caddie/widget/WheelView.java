/*
 * Scrolling picker that pads the item list with offset blank entries at each end and shows one
 * centered TextView row per entry. Its height is fixed to 2 * offset + 1 rows. selectedIndex
 * indexes the padded list, and scroll changes recolor whichever row is centered. Lifting a finger
 * starts WheelScrollTask polling, which snaps to a row and reports it to the listener. Call
 * setOffset before setItems, and setItems before any selection query. The view must sit in a
 * LinearLayout inside an Activity context.
 */
package com.solrenor.caddie.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solrenor.caddie.util.AppLogger;
import com.solrenor.caddie.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {
    public static final String 	TAG = WheelView.class.getSimpleName();
	private int 				textSize = 18;
	private int 				text2Size = 20;
	private Context 			context = null;
    private LinearLayout 		contentLayout;
    private WheelSelectionListener 	listener;

    /**
     * Filled on first use from offset and itemHeight and never recomputed.
     */
    int[] 						scrollBounds;
    int 						viewWidth;
    /**
     * One WheelScrollTask instance, reposted while polling.
     */
    Runnable 					scrollChecker;

    int 						visibleCount;	// 可见item数目
    int 						offset = 2;		// 可见上下数目
    int 						itemHeight = 0;
    int lastScrollY;

    Paint 						dividerPaint;
    /**
     * Initialized from offset's default of 2, which points at the first real item after padding.
     */
    int 						selectedIndex = offset;
    int scrollDelay = 50; 
    private int scrollDirection = -1;
    List<String> items; 

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 创建item对应的View
     * createItemView(根据Item创建View)
     * @param text
     * @return: TextView
     *
     */
    private TextView createItemView(String text) {
    	// itemHeight is fixed once, on the first item created. It sizes both the content and this
    	// view to visibleCount rows, so offset 2 gives 5 × 50dp. The layout params must already be
    	// LinearLayout params.
    	if(itemHeight == 0) {
    		itemHeight = DensityUtils.dip2px(getContext(), 50);
    		AppLogger.debug("itemHeight: " + itemHeight);
    		contentLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, (itemHeight * visibleCount)));
    		
    		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)getLayoutParams();
    		setLayoutParams(new LinearLayout.LayoutParams(lp.width, itemHeight * visibleCount));
    	}
    	
        TextView itemView = new TextView(context);
		itemView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, itemHeight));
		itemView.setSingleLine(true);
		itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		itemView.setText(text);
		itemView.setGravity(Gravity.CENTER);
		itemView.setIncludeFontPadding(false);
		// The text from the last space to the end gets text2Size; for "100 pcs" the span covers "
		// pcs".
		if(text != null && text.indexOf(" ") != -1) {// 200万  100个
    		SpannableString ss = new SpannableString(text);
    		// AbsoluteSizeSpan takes pixels here, so the sp size is converted first.
    		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(spToPx(getContext(), text2Size));
    		ss.setSpan(sizeSpan, text.lastIndexOf(" "), text.length(), 
    		        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		itemView.setText(ss);
    	}
        return itemView;
    }

    /**
     * 根据滚动位置更新选中item的颜色
     * updateTextColors(更新选中item的颜色)
     * @param scrollY
     *
     */
    private void updateTextColors(int scrollY) {
    	// Child index equals padded list index. The middle row rounds to the nearer row: with
    	// itemHeight 50 and scrollY 80, layoutIndex is 1 and n is 30, which exceeds 25, so row 4
    	// is highlighted. itemHeight must be nonzero.
    	int itemIndex = scrollY / itemHeight + offset;
    	int n = scrollY % itemHeight;
    	int layoutIndex = scrollY / itemHeight;
    	if(n == 0) {
    		itemIndex = layoutIndex + offset;
    	} else if(n > itemHeight / 2) {
    		itemIndex = layoutIndex + offset + 1;
    	}
    	
    	int count = contentLayout.getChildCount();
    	for(int i = 0; i < count; i++) {
    		TextView itemView = (TextView)contentLayout.getChildAt(i);
    		if(null == itemView) {
    			break;
    		}
    		if(itemIndex == i) {
    			itemView.setTextColor(Color.parseColor("#000000"));
    		} else {
    			itemView.setTextColor(Color.parseColor("#bbbbbb"));
    		}
    	}
    }

    /**
     * 对控件初始化
     * init(初始化)
     * @param context
     *
     */
    private void init(Context context) {
    	this.context = context;
    	
    	AppLogger.debug("parent: " + this.getParent());
        this.setVerticalScrollBarEnabled(false);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(contentLayout);

        scrollChecker = new WheelScrollTask(this);
    }

    /**
     * 根据items中的值，填充item的view
     * populateItems(填充Item项)
     *
     */
    private void populateItems() {
    	// Must be set before createItemView, which uses it on the first item.
    	visibleCount = offset * 2 + 1;
        contentLayout.removeAllViews();
        for (String item : items) {
            contentLayout.addView(createItemView(item));
        }

        // Colors rows as if already scrolled to selectedIndex.
        updateTextColors((selectedIndex - offset) * itemHeight);
    }

    /**
     * 
     * getScrollBounds(这里返回的是当前view的scroll范围)
     * @return: int[]
     *
     */
    final int[] getScrollBounds() {
        if (scrollBounds == null) {
            scrollBounds = new int[2];
            scrollBounds[0] = offset * itemHeight;
            scrollBounds[1] = (offset + 1) * itemHeight;
        }
        return scrollBounds;
    }

    /**
     * 反馈选中事件，选中事件回调函数
     * notifySelected(选中回调监听函数)
     *
     */
    final void notifySelected() {
        if (listener != null) {
            // Reports the padded index together with its item.
            listener.onValueChanged(selectedIndex, items.get(selectedIndex));
        }
    }
    
    public int spToPx(Context context, float sp)
    {
        // Adding 0.5 rounds the result: 18sp at scaledDensity 2 gives 36.5, which truncates to 36.
        return (int)(sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    } 

    /**
     * 记录当前滚动位置，延时检查滚动是否停止
     */
    public void scheduleScrollCheck() {
        // WheelScrollTask compares this value with later readings to detect when scrolling stops.
        lastScrollY = getScrollY();
        postDelayed(scrollChecker, scrollDelay);
    }
    
    /**
     * fling(滑动，速度降为三分之一)
     * @param velocityY
     *
     */
    @Override
    public void fling(int velocityY) {
        // Slows flings, for example 3000 becomes 1000.
        super.fling(velocityY / 3);
    }
    
    /**
     * getItemCount(获取要显示的items个数)
     * @return: int
     *
     */
    public int getItemCount() {
    	return items.size();
    }
    
    /**
     * getItems(获得要显示的items)
     * @return: List<String>
     *
     */
    public List<String> getItems() {
    	return items;
    }

    /**
     * getOffset(上下可见的item数目)
     * @return: int
     *
     */
    public int getOffset() {
        return offset;
    }

    /**
     * 选中事件回调监听函数
     * getOnWheelViewListener(获得监听选中item的接口)
     * @return: WheelSelectionListener
     *
     */
    public WheelSelectionListener getOnWheelViewListener() {
        return listener;
    }

    /**
     * 当前选中的item
     * getSeletedIndex(获得当前选中的item所在items中的索引)
     * @return: int
     *
     */
    public int getSeletedIndex() {
        // Converts the padded index back to an index in the caller's list.
        return selectedIndex - offset;
    }

    /**
     * getSeletedItem(获得当前选中的item)
     * @return: String
     *
     */
    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    /**
     * 
     * onScrollChanged(滚动时回调，会被不停的调用)
     * @param l
     * @param t
     * @param oldl
     * @param oldt
     *
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateTextColors(t);
        // Records 1 for downward scroll, 0 otherwise.
        if (t > oldt) {
            scrollDirection = 1;
        } else {
            scrollDirection = 0;
        }
    }

    /* (non-Javadoc)
     * @see android.view.View#onSizeChanged(int, int, int, int)
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    	AppLogger.debug("w: " + w + ", h: " + h + ", oldw: " + oldw + ", oldh: " + oldh);
    	this.viewWidth = w;
        // The override ignores the argument, so this installs the divider drawable sized to the
        // new width.
        setBackgroundDrawable(null);
    }

    /* (non-Javadoc)
     * @see android.widget.ScrollView#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Polling starts only on finger release; the task then waits out any fling that
            // follows.
            scheduleScrollCheck();
        }
        return super.onTouchEvent(ev);
    }

    /* (non-Javadoc)
     * @see android.view.View#setBackgroundDrawable(android.graphics.drawable.Drawable)
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Before measurement, the display width stands in for the view width; the context must be
        // an Activity.
        if (viewWidth == 0) {
            viewWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
            AppLogger.debug("viewWidth: " + viewWidth);
        }
        
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setColor(Color.parseColor("#cccccc"));
            dividerPaint.setStrokeWidth(DensityUtils.dip2px(context, 1));
        }
        
        // Any requested background is replaced by the divider drawable.
        super.setBackgroundDrawable(new WheelDividerDrawable(this));
    }
    

    /**
     * 
     * setItems(设置滚动项)
     * @param list
     *
     */
    public void setItems(List<String> list) {
    	if (null == items) {
            items = new ArrayList<String>();
        }
        items.clear();
        // The caller's entries are copied, then padded: offset 2 and [a, b] become ["", "", a, b,
        // "", ""].
        items.addAll(list);

        // 设置offset前后都需要补齐
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }

        populateItems();
    }

    /**
     * setOffset(设置前后可见item数目为多少，默认值为2)
     * @param offset
     *
     */
    public void setOffset(int offset) {
        // Does not repopulate or shift selectedIndex, so call it before setItems and setSeletion.
        this.offset = offset;
    }

    /**
     * setOnWheelViewListener(设置选中监听回调函数)
     * @param onWheelViewListener
     *
     */
    public void setOnWheelViewListener(WheelSelectionListener onWheelViewListener) {
        this.listener = onWheelViewListener;
    }

    /**
     * setSeletion(设置选中item)
     * setSeletion(默认滚动到当前位置)
     * @param position
     *
     */
    public void setSeletion(int position) {
        // The selection index changes immediately, while the scroll to it is posted and runs
        // later.
        selectedIndex = offset + position;
        post(new WheelScrollRunnable(this, position));
    }
    
    public void setTextSize(int textSize) {
    	this.textSize = textSize; 
    }
    
    public void setText2Size(int textSize) {
    	this.text2Size = textSize; 
    }
}
