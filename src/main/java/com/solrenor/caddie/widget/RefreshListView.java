/*
 * A ListView with pull-to-refresh in a header and automatic load-more in a footer. refreshState
 * drives the header: 3 is idle with the header hidden, 1 is a pull still short of the threshold, 0
 * means a release now starts a refresh, and 2 is refreshing. onTouchEvent moves between these
 * states as the finger moves, updateHeader redraws the header for the current state, and
 * refreshComplete returns the list to 3. Pull-to-refresh works only after setonRefreshListener has
 * been called.
 */
package com.solrenor.caddie.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.util.animation.PaddingAnimator;

import java.util.Date;

public class RefreshListView extends ListView implements
		AbsListView.OnScrollListener {
	int refreshState;
	/**
	 * Static, so a single Handler created when the class loads serves every instance for the
	 * delayed header reset.
	 */
	private static Handler handler = new Handler();
	float downX;
	float downY;
	LinearLayout headerView;
	private RotateAnimation arrowDownAnim;
	/**
	 * Set when a pull crosses into state 0, so that falling back to state 1 plays the rotate-back
	 * animation. Cleared on release.
	 */
	private boolean arrowFlipped;
	private RotateAnimation arrowUpAnim;
	private LayoutInflater inflater;
	private OnListScrollListener listViewListener;
	private OnHeaderRefreshCallback refreshListener;
	private OnRefreshCompleteCallback loadMoreListener;
	private OnIndexChangeListener firstVisibleListener;
	private boolean refreshEnabled;
	private ImageView arrowView;
	private ProgressBar progressView;
	private ProgressBar footerProgressView;
	private TextView footerTextView;
	private View footerView;
	private TextView headerTipsView;
	TextView lastUpdatedView;
	private int headerHeight;
	private int startY;
	private int firstVisibleItem;
	/**
	 * Records when startRefresh called the listener. refreshComplete uses it to keep the spinner
	 * up for at least 800 ms.
	 */
	private long lastRefreshTime = 0;
	/**
	 * True while a touch is being tracked from the top of the list, with startY holding the Y
	 * recorded at that moment.
	 */
	private boolean touchAtTop;
	private boolean verticalMove;

	public RefreshListView(Context context) {
		super(context);
		this.verticalMove = true;
		initView(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.verticalMove = true;
		initView(context);
	}

	private void initView(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.headerView = ((LinearLayout) this.inflater.inflate(
				R.layout.refresh_list_header, null));
		this.arrowView = ((ImageView) this.headerView
				.findViewById(R.id.head_arrowImageView));
		this.arrowView.setMinimumWidth(70);
		this.arrowView.setMinimumHeight(50);
		this.progressView = ((ProgressBar) this.headerView
				.findViewById(R.id.head_progressBar));
		this.headerTipsView = ((TextView) this.headerView
				.findViewById(R.id.head_tipsTextView));
		this.lastUpdatedView = ((TextView) this.headerView
				.findViewById(R.id.head_lastUpdatedTextView));
		// The header is measured before it is attached so that its height is known. It is then
		// hidden with a top padding of minus that height; for example, a 60px header gets -60.
		measureView(this.headerView);
		this.headerHeight = this.headerView.getMeasuredHeight();
		this.headerView.setPadding(0, -1 * this.headerHeight, 0, 0);
		this.headerView.invalidate();
		// Added as a non-selectable header. It is position 0, so a firstVisibleItem of 0 means the
		// header is at the top.
		addHeaderView(this.headerView, null, false);
		setOnScrollListener(this);

		// The arrow turns to -180 degrees over 250 ms when the threshold is crossed, and turns
		// back over 200 ms. fillAfter keeps the final angle.
		this.arrowUpAnim = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		this.arrowUpAnim.setInterpolator(new LinearInterpolator());
		this.arrowUpAnim.setDuration(250L);
		this.arrowUpAnim.setFillAfter(true);
		this.arrowDownAnim = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		this.arrowDownAnim.setInterpolator(new LinearInterpolator());
		this.arrowDownAnim.setDuration(200L);
		this.arrowDownAnim.setFillAfter(true);
		// The list starts idle, with pull-to-refresh off until a refresh listener is set.
		refreshState = 3;
		this.refreshEnabled = false;
		this.footerView = LayoutInflater.from(context).inflate(
				R.layout.refresh_list_fotter, null);
		this.footerView.setVisibility(View.VISIBLE);
		this.footerProgressView = ((ProgressBar) this.footerView
				.findViewById(R.id.pull_to_refresh_progress));
		this.footerTextView = ((TextView) this.footerView
				.findViewById(R.id.load_more));
		addFooterView(this.footerView, null, false);
	}

	/**
	 * Measures a view that has no parent yet. Its width comes from its layout params against an
	 * unspecified parent spec. Its height is exact when positive and unconstrained otherwise, so
	 * wrap_content yields the natural height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams lp = child
				.getLayoutParams();
		if (lp == null)
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		child.measure(ViewGroup.getChildMeasureSpec(0, 0,
				lp.width), lp.height > 0 ? View.MeasureSpec
				.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : View.MeasureSpec
				.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}

	/**
	 * Sets the header views for refreshState. State 2 animates the top padding to 0 to show the
	 * whole header, and state 3 animates it back to minus the height. Any other value changes
	 * nothing.
	 */
	final void updateHeader() {
		switch (refreshState) {
			case 0:
				this.arrowView.setVisibility(View.VISIBLE);
				this.progressView.setVisibility(View.GONE);
				this.headerTipsView.setVisibility(View.VISIBLE);
				this.lastUpdatedView.setVisibility(View.VISIBLE);
				this.arrowView.clearAnimation();
				this.arrowView.startAnimation(this.arrowUpAnim);
				this.headerTipsView
						.setText(getResources().getString(
								R.string.app_list_header_refresh_up));
				break;
			case 1:
				this.progressView.setVisibility(View.GONE);
				this.headerTipsView.setVisibility(View.VISIBLE);
				this.lastUpdatedView.setVisibility(View.VISIBLE);
				this.arrowView.clearAnimation();
				this.arrowView.setVisibility(View.VISIBLE);
				// Coming back from state 0 rotates the arrow back down. Arriving from state 3 only
				// shows the arrow.
				if (this.arrowFlipped) {
					this.arrowFlipped = false;
					this.arrowView.clearAnimation();
					this.arrowView.startAnimation(this.arrowDownAnim);
					this.headerTipsView
							.setText(getResources().getString(
									R.string.app_list_header_refresh_down));
					break;
				}
				this.headerTipsView
						.setText(getResources().getString(
								R.string.app_list_header_refresh_down));
				break;
			case 2:
					setHeadPaddingAnim(0);
					this.progressView.setVisibility(View.VISIBLE);
					this.arrowView.clearAnimation();
					this.arrowView.setVisibility(View.GONE);
					this.headerTipsView
							.setText(getResources().getString(
									R.string.app_list_header_refreshing));
					this.lastUpdatedView.setVisibility(View.VISIBLE);
				break;
			case 3:
				setHeadPaddingAnim(-1 * this.headerHeight);
				this.progressView.setVisibility(View.GONE);
				this.arrowView.clearAnimation();
				this.arrowView.setImageResource(R.drawable.refresh_list_arrow);
				this.headerTipsView
						.setText(getResources().getString(
								R.string.app_list_header_refresh_down));
				this.lastUpdatedView.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Shows the footer spinner and the loading text, then calls the listener. Because the footer
	 * no longer reads the "more" string, onScroll will not start another load until resetFooter
	 * restores that text.
	 */
	private void startLoadMore() {
		if (this.loadMoreListener != null) {
			this.footerProgressView.setVisibility(View.VISIBLE);
			this.footerTextView.setText(R.string.app_list_footer_loading);
			this.footerView.requestLayout();
			loadMoreListener.onRefreshComplete();
		}
	}

	private void startRefresh() {
		if (this.refreshListener != null) {
			this.lastRefreshTime =System.currentTimeMillis();
			this.refreshListener.onHeaderRefresh();
		}
	}

	/**
	 * Keeps the refreshing header visible for at least 800 ms after startRefresh. For example,
	 * finishing 300 ms in posts RefreshHeaderRunnable to run 500 ms later. Otherwise the list
	 * returns to state 3 now and stamps the last-updated time.
	 */
	public void refreshComplete() {
		long refreshTime = System.currentTimeMillis() - this.lastRefreshTime;
		if (refreshTime < 800L) {
			handler.postDelayed(new RefreshHeaderRunnable(this), 800L
					- refreshTime);
		} else {
			refreshState = 3;
			this.lastUpdatedView.setText(String.format(getResources()
					.getString(R.string.app_list_header_refresh_last_update),
					new Date().toLocaleString()));
			updateHeader();
		}
	}

	public void setFooterText(String footerText) {
		this.footerProgressView.setVisibility(View.GONE);
		this.footerTextView.setText(footerText);
	}

	/**
	 * Restoring the "more" text is what lets onScroll start the next load.
	 */
	public void resetFooter() {
		this.footerProgressView.setVisibility(View.GONE);
		this.footerTextView.setText(R.string.app_list_footer_more);
	}

	/**
	 * Shows the network error in the footer; like setFooterText, this stops load-more.
	 */
	public void showError() {
		setFooterText(getResources().getString(R.string.request_net_err));
	}

	/**
	 * Takes touches from children only when ListView would and the latest move is at least as
	 * vertical as it is horizontal, for example dy 12 against dx 5.
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float touchX = ev.getX();
		float touchY = ev.getY();
		if ((Math.abs(touchY - this.downY) >= Math.abs(touchX - this.downX)))
			this.verticalMove = true;
		else
			this.verticalMove = false;
		this.downX = touchX;
		this.downY = touchY;
		return super.onInterceptTouchEvent(ev) && this.verticalMove;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						 int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		if (this.firstVisibleListener != null)
			this.firstVisibleListener.onIndexChanged(firstVisibleItem);
		// Load-more needs a list longer than the screen, the last item visible and the footer
		// showing the "more" text. For example, 8 visible items from position 12 out of 20
		// qualify.
		if ((visibleItemCount < totalItemCount)
				&& (firstVisibleItem + visibleItemCount == totalItemCount)
				&& ( this.footerTextView != null)
				&& (getResources().getString(R.string.app_list_footer_more)
				.equals(this.footerTextView.getText())))
			startLoadMore();
		if (this.listViewListener != null)
			this.listViewListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
	}

	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
	}

	/**
	 * The pull is tracked only when refresh is enabled. Every path still passes the event to
	 * ListView, so normal scrolling keeps working.
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		int y;
		int pull;
		if (this.refreshEnabled)
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Tracking starts on a down only at the top of the list. Otherwise, a later move
				// that reaches the top starts it.
				if ((this.firstVisibleItem == 0) && (!this.touchAtTop)) {
					this.touchAtTop = true;
					this.startY = ((int) ev.getY());
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// On release or cancel, a short pull snaps back and a pull past the threshold starts
				// the refresh. Nothing changes while refreshing.
				if ((refreshState != 2) && (refreshState != 4)) {
					if (refreshState == 1) {
						refreshState = 3;
						updateHeader();
					}
					if (refreshState == 0) {
						refreshState = 2;
						updateHeader();
						startRefresh();
					
					}

				}
				// Clearing touchAtTop makes the next gesture record a fresh startY.
				this.touchAtTop = false;
				this.arrowFlipped = false;
				break;
			case MotionEvent.ACTION_MOVE:
				y = (int) ev.getY();
				if ((!this.touchAtTop) && (this.firstVisibleItem == 0)) {
					this.touchAtTop = true;
					this.startY = y;
				}
				if ((refreshState == 2) || (!this.touchAtTop)
						|| (refreshState == 4)) {
					return super.onTouchEvent(ev);
				} else if (refreshState == 0) {
					setSelection(0);
					// In state 0 the pull is a third of the travel from startY. Dropping under
					// headerHeight returns to state 1, and moving back to or above startY returns
					// to state 3.
					pull = (y - this.startY) / 3;
					if ((pull < headerHeight) && (y - this.startY > 0)) {
						refreshState = 1;
						updateHeader();
					} else if (y - this.startY <= 0) {
						refreshState = 3;
						updateHeader();
					}
				}
				if (refreshState == 1) {
					setSelection(0);
					pull = (y - this.startY) / 3;
					// With a 60px header, 180px of travel gives a pull of 60, which reaches the
					// threshold and enters state 0.
					if (pull >= headerHeight) {
						refreshState = 0;
						this.arrowFlipped = true;
						updateHeader();
					} else if (y - this.startY <= 0) {
						refreshState = 3;
						updateHeader();
					}
				}
				// From idle, any move below startY enters state 1, and the padding update below
				// then applies.
				if ((refreshState == 3) && (y - this.startY > 0)) {
					refreshState = 1;
					updateHeader();
				}
				if (refreshState == 1) {
					// The header's top padding follows the finger at a third of its travel. For
					// example, a height of 60 and a travel of 90 give -30.
					this.headerView.setPadding(0, -1 * this.headerHeight+(y - this.startY) / 3, 0, 0); // header
				}
				if (refreshState == 0) {
					pull = (y - this.startY) / 3;
					this.headerView.setPadding(0, -1 * this.headerHeight + pull, 0, 0);
				}
				break;
			}
		return super.onTouchEvent(ev);
	}

	/**
	 * Stamps the last-updated time and then calls the list listener's onLoadMore, so only a
	 * listener set before setAdapter receives that call.
	 */
	public void setAdapter(BaseAdapter adapter) {
		lastUpdatedView.setText(String.format(getResources().getString(
				R.string.app_list_header_refresh_last_update),
				new Date().toLocaleString()));
		super.setAdapter(adapter);
		if (this.listViewListener != null)
			this.listViewListener.onLoadMore();
	}

	public void setFirstVisiableListener(
			OnIndexChangeListener firstVisibleListener) {
		this.firstVisibleListener = firstVisibleListener;
	}

	/**
	 * Animates the header's top padding from its current value to padding over 300 ms. Each frame
	 * goes to RefreshPaddingListener.
	 */
	public void setHeadPaddingAnim(int padding) {
		int[] values = new int[2];
		values[0] = this.headerView.getPaddingTop();
		values[1] = padding;
		PaddingAnimator paddingAnimator =  PaddingAnimator.create(values);
		paddingAnimator.addUpdateListener(new RefreshPaddingListener(this));
		paddingAnimator.setDuration(300L);
		paddingAnimator.setInterpolator(new DecelerateInterpolator());
		paddingAnimator.start();
	}

	public void setListViewListener(
			OnListScrollListener listViewListener) {
		this.listViewListener = listViewListener;
	}

	public void setonLoadMoreListener(OnRefreshCompleteCallback loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public void setonRefreshListener(OnHeaderRefreshCallback refreshListener) {
		this.refreshListener = refreshListener;
		// Setting a listener is the only thing that enables pull-to-refresh, and no shown code
		// disables it again.
		this.refreshEnabled = true;
	}
}
