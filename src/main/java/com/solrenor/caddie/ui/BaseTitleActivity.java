/*
 * Builds each screen as a title bar stacked above a content view that the subclass supplies, and
 * routes the title bar's clicks. onCreate inflates lay_title, caches its buttons and title text,
 * and stacks the bar (55dp tall) and the result of createContentView in a vertical LinearLayout
 * that becomes the activity's content. The title, button and radio setters act on these cached
 * views and skip when a view is null. titleBar and rightImageButton are used without a check, so
 * methods that touch them need onCreate to have run first. A tap on the left button finishes the
 * activity, and taps on the right button or right image button call overridable hooks.
 */
package com.solrenor.caddie.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.util.DensityUtils;
import com.solrenor.caddie.widget.RadioButtonCenter;

public abstract class BaseTitleActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * Vertical container built in onCreate; it holds the title bar first and the content view
	 * second.
	 */
	public LinearLayout rootLayout;
	public Button leftButton;
	public Button rightButton;
	public ImageButton rightImageButton;
	private TextView titleText;
	/**
	 * Whatever createContentView returned; when it is null, only the title bar is added.
	 */
	public View contentView;
	/**
	 * titleRadioGroup, leftRadio and rightRadio stay null until initRadioTabs looks them up, so
	 * setLeftRadioText and setRightRadioText do nothing before that call.
	 */
	public RadioGroup titleRadioGroup;
	public RadioButtonCenter leftRadio;
	public RadioButtonCenter rightRadio;
	/**
	 * Inflated from lay_title in onCreate; every title-bar view is found inside it.
	 */
	public View titleBar;

	/**
	 * Called once from onCreate after the title bar views are cached, so a subclass can already
	 * call the title setters here; returning null leaves only the title bar on screen.
	 */
	protected abstract View createContentView();

	/**
	 * Setting the text also makes the right button visible, so no separate visibility call is
	 * needed.
	 */
	public void setRightButtonText(int resId) {

		if (this.rightButton != null) {
			this.rightButton.setVisibility(View.VISIBLE);
			this.rightButton.setText(resId);
		}

	}

	public void setRightButtonTextString(String text) {

		if (this.rightButton != null) {
			this.rightButton.setVisibility(View.VISIBLE);
			this.rightButton.setText(text);
		}

	}

	public void setLeftButtonVisible(boolean visible) {

		if (this.leftButton != null) {
			Button button = this.leftButton;
			int visibility;
			if (visible)
				visibility = View.VISIBLE;
			else
				visibility = View.GONE;
			button.setVisibility(visibility);
		}

	}

	/**
	 * Hook that onClick runs for the right text button; it does nothing by default.
	 */
	protected void onRightButtonClick() {

	}

	public void setTitleText(int resId) {

		if (this.titleText != null) {
			this.titleText.setText(resId);
		}

	}

	public void setTitleTextString(String text) {

		if (this.titleText != null) {
			this.titleText.setText(text);
		}

	}

	/**
	 * Unlike setLeftButtonVisible, this logs and returns when the button is null.
	 */
	public void setRightButtonVisible(boolean visible) {

		if (this.rightButton == null) {
			Log.i("mafg", "rightBtn" + this.rightButton + "visibility"
					+ visible);
			return;
		}
		Button button = this.rightButton;
		int visibility;
		if (visible)
			visibility = View.VISIBLE;
		else
			visibility = View.GONE;
		button.setVisibility(visibility);

	}

	public void setLeftRadioText(int resId) {

		if (this.leftRadio != null) {
			this.leftRadio.setText(resId);
		}

	}

	public void setRightRadioText(int resId) {

		if (this.rightRadio != null) {
			this.rightRadio.setText(resId);
		}

	}

	/**
	 * Receives clicks only after showRightImageButton registers the listener, because onCreate
	 * registers only the two text buttons.
	 */
	protected void onRightImageButtonClick() {

	}

	/**
	 * Swaps the text button for the image button: it hides the text button, shows the image and
	 * makes this activity its click listener.
	 */
	public void showRightImageButton(int resId) {

		if (this.rightButton != null) {
			this.rightButton.setVisibility(View.GONE);
		}
		this.rightImageButton.setVisibility(View.VISIBLE);
		this.rightImageButton.setOnClickListener(this);
		this.rightImageButton.setImageResource(resId);

	}

	/**
	 * Hides the title text and shows the two-option radio group in the same bar, caching both
	 * radios for the radio text setters.
	 */
	public void initRadioTabs() {

		if (this.titleText != null) {
			this.titleText.setVisibility(View.GONE);
		}
		this.titleRadioGroup = ((RadioGroup) this.titleBar
				.findViewById(R.id.title_radiogroup));
		this.titleRadioGroup.setVisibility(View.VISIBLE);
		this.leftRadio = ((RadioButtonCenter) this.titleBar
				.findViewById(R.id.title_leftradio));
		this.rightRadio = ((RadioButtonCenter) this.titleBar
				.findViewById(R.id.title_rightradio));

	}

	public void setTitleBarVisibility(int visibility) {

		this.titleBar.setVisibility(visibility);

	}

	public void setTitleBarBackgroundColor(int color) {
		this.titleBar.setBackgroundColor(color);
	}

	/**
	 * Matches by identity against the cached buttons; any other view is ignored.
	 */
	@Override
	public void onClick(View view) {
		if (view == this.leftButton) {
			finish();
		} else if (view == this.rightButton) {
			onRightButtonClick();
		} else if (view == this.rightImageButton) {
			onRightImageButtonClick();
		}
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.titleBar = getLayoutInflater()
				.inflate(R.layout.lay_title, null);
		this.leftButton = ((Button) this.titleBar.findViewById(R.id.leftbutton));
		this.rightButton = ((Button) this.titleBar
				.findViewById(R.id.rightbutton));
		this.rightImageButton = ((ImageButton) this.titleBar
				.findViewById(R.id.rightimgbutton));
		// Only these two get the listener here; the image button gets it in showRightImageButton.
		this.leftButton.setOnClickListener(this);
		this.rightButton.setOnClickListener(this);
		this.titleText = ((TextView) this.titleBar.findViewById(R.id.title));
		this.rootLayout = new LinearLayout(this);
		this.rootLayout.setBackgroundColor(getResources().getColor(
				R.color.color_f5f5f5));

		// The same params are reused for the content view, which fills the
		// space below the title bar.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		this.rootLayout.setOrientation(LinearLayout.VERTICAL);
		this.rootLayout.setLayoutParams(layoutParams);
		// The title bar gets a fixed height of 55dp, converted to pixels by DensityUtils.
		this.rootLayout.addView(this.titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtils.dip2px(this, 55.0F)));
		// Runs after the title bar is built, so subclass code in createContentView can already use
		// the title setters.
		this.contentView = createContentView();
		if (this.contentView != null) {
			this.rootLayout.addView(this.contentView, layoutParams);
		}
		setContentView(this.rootLayout);

	}
}
