/*
 * A RadioButton that draws its android:button drawable itself, centred horizontally, with a badge
 * drawn on top when showBadge is set. The constructor reads the drawable from the attributes and
 * replaces the real button with a transparent one, so onDraw is the only place the drawable
 * appears.
 */
package com.solrenor.caddie.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

import com.solrenor.caddie.R;
import com.solrenor.caddie.util.DensityUtils;

/**
 * 自定义可以角标的RadioButton
 */
public class RadioButtonCenter extends RadioButton {
	Drawable badgeDrawable;
	private boolean showBadge;
	/**
	 * Chooses the badge placement in onDraw. Only 1 and 2 draw anything.
	 */
	private int badgePosition = 1;
	Drawable buttonDrawable;

	public RadioButtonCenter(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context
				.obtainStyledAttributes(attrs, R.styleable.CompoundButton, 0, 0);
		// The android:button drawable is kept as buttonDrawable and drawn centred by onDraw.
		buttonDrawable = typedArray.getDrawable(R.styleable.CompoundButton_android_button);
		typedArray.recycle();
		setButtonDrawable(android.R.color.transparent);
		badgeDrawable = getResources().getDrawable(R.drawable.red_point);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (buttonDrawable != null) {
			// Copies the view's current drawable state so that a state-list drawable shows its
			// checked or pressed image.
			buttonDrawable.setState(getDrawableState());
			int gravity = getGravity();
			int drawableHeight = buttonDrawable.getIntrinsicHeight();
			int height = getHeight();
			// If the view is shorter than the drawable, this asks for a taller height. The new
			// height takes effect on a later layout pass, not during this draw.
			if (height < drawableHeight)
				setHeight(drawableHeight + getPaddingBottom());
			int top = 0;
			// Any vertical gravity other than bottom or centre leaves the drawable at the top.
			int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
			switch (verticalGravity) {
			case Gravity.BOTTOM:
				top = getHeight() - drawableHeight;
				break;
			case Gravity.CENTER_VERTICAL:
				top = (getHeight() - drawableHeight) / 2;
			}
			int drawableWidth = buttonDrawable.getIntrinsicWidth();
			// Centres the drawable horizontally. For example, a width of 120 and a drawable width
			// of 48 give a left of 36.
			int left = (getWidth() - drawableWidth) / 2;
			buttonDrawable.setBounds(left, top, left + drawableWidth, top + drawableHeight);
			buttonDrawable.draw(canvas);
		}
		// 显示角标
		if (showBadge) {
			// Position 1 puts the badge in the top-right corner at its intrinsic size. Position 2
			// draws it as a 10dp square starting 10dp right of centre and 2dp from the top.
			if (badgePosition == 1) {
				int badgeLeft = getWidth() - badgeDrawable.getIntrinsicWidth();
				badgeDrawable.setBounds(badgeLeft, 0, badgeLeft
						+ badgeDrawable.getIntrinsicWidth(),
						badgeDrawable.getIntrinsicHeight());
				badgeDrawable.draw(canvas);
			} else if (badgePosition == 2) {
				int badgeLeft = getWidth() / 2 + DensityUtils.dip2px(getContext(), 10.0F);
				badgeDrawable.setBounds(badgeLeft,
						DensityUtils.dip2px(getContext(), 2.0F), badgeLeft
								+ DensityUtils.dip2px(getContext(), 10.0F),
						DensityUtils.dip2px(getContext(), 12.0F));
				badgeDrawable.draw(canvas);
			}
		}
	}
}
