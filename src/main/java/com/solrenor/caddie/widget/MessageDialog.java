/*
 * Builds a centered popup dialog from the dialog layout and configures it through chained setters,
 * each returning the same instance. The setters only switch parts of the layout on or off: title
 * and title line, image, plain message or custom view, one or two buttons. Call all setters before
 * show(), because show() reads the button visibility at that moment to decide whether the divider
 * between the buttons appears. show() also dims the whole activity window. Closing goes through
 * dismiss(), through the cancel listener installed by setNegativeButton, or through an outside
 * touch handled by the popup's dismiss listener.
 */
package com.solrenor.caddie.widget;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrenor.caddie.R;
import com.solrenor.caddie.ui.BaseFragmentActivity;

public class MessageDialog implements OnClickListener {
	BaseFragmentActivity	activity;
	PopupWindow 		popupWindow;
	
	private View		dividerLine;
	private LinearLayout messageLayout;
	private ImageView 	imageView;
	private TextView 	titleView;
	private TextView 	titleLine;
	private TextView 	messageView;
	private Button		okButton;
	private Button		cancelButton;
	private RefreshCallback	callback;
	
	/**
	 * The layout is inflated with a null root because the popup window, not a view parent, hosts
	 * it.
	 */
	@SuppressLint("InflateParams")
	public MessageDialog(BaseFragmentActivity activity) {
    	this.activity = activity;
    	View view = LayoutInflater.from(activity).inflate(R.layout.dialog, null);
    	messageLayout = (LinearLayout)view.findViewById(R.id.dialog_messagelayout);
    	imageView = (ImageView)view.findViewById(R.id.dialog_image);
    	titleView = (TextView)view.findViewById(R.id.dialog_title);
    	titleLine = (TextView)view.findViewById(R.id.titleline);
    	messageView = (TextView)view.findViewById(R.id.dialog_message);
    	okButton = (Button)view.findViewById(R.id.dialog_ok);
    	cancelButton = (Button)view.findViewById(R.id.dialog_cancel);
    	dividerLine=  view.findViewById(R.id.dialog_split_line);
        // The popup spans the full width and wraps its content height; focus is switched on
        // separately on the next line.
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);  
        popupWindow.setFocusable(true);  
        // A background drawable together with setOutsideTouchable lets touches outside the content
        // dismiss the popup.
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.trans_drawable));
        popupWindow.setOutsideTouchable(true);  
      
        // Resizes instead of panning when a soft keyboard opens, which matters when a custom view
        // holds input fields.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Every dismissal, including one from an outside touch, is reported to
        // PopupDismissListener holding this dialog.
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }
    
    public MessageDialog setTitleColor(int color) {
    	titleView.setTextColor(color);
    	return self();
    }
    
    public MessageDialog setImage(Bitmap image) {
    	imageView.setVisibility(View.VISIBLE);
    	imageView.setImageBitmap(image);
    	return self();
    }
    
    /**
     * Hides the plain message and appends to the message container, so calling it twice shows both
     * views; a later setMessage hides the container again.
     */
    public MessageDialog setCustomView(View view) {
    	messageView.setVisibility(View.GONE);
    	messageLayout.setVisibility(View.VISIBLE);
    	messageLayout.addView(view);
    	return self();
    }
    
    public MessageDialog setTitle(String title) {
    	return setTitleWithLine(title, true);
    }
    
    /**
     * A null or empty label keeps the layout's default text. Hiding cancel makes show() hide the
     * divider.
     */
    public MessageDialog setSingleButton(String text, OnClickListener listener) {
    	if(!TextUtils.isEmpty(text))
    		okButton.setText(text);
    	okButton.setOnClickListener(listener);
    	cancelButton.setVisibility(View.GONE);
    	return self();
    }
    
    /**
     * With showLine false the title line keeps whatever visibility it already had; it is not
     * hidden.
     */
    public MessageDialog setTitleWithLine(String title, boolean showLine) {
    	titleView.setText(title);
    	titleView.setVisibility(View.VISIBLE);
    	if(showLine)
    		titleLine.setVisibility(View.VISIBLE);
    	return self();
    }
    
    public void show() {
    	if(popupWindow != null) {
    		// The divider appears only when both buttons are visible, for example after
    		// setPositiveButton plus setNegativeButton, but not after setSingleButton.
    		if(okButton != null && okButton.getVisibility() == View.VISIBLE && cancelButton != null && cancelButton.getVisibility() == View.VISIBLE) {
    	    	dividerLine.setVisibility(View.VISIBLE);
    		} else {
    			dividerLine.setVisibility(View.GONE);
    		}
    		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        	WindowManager.LayoutParams wl = activity.getWindow().getAttributes();
        	// Alpha 0.5 dims the entire activity window behind the popup; nothing in this method
        	// restores it.
        	wl.alpha = 0.5f;
        	activity.getWindow().setAttributes(wl);
    	}
    }
    
    public MessageDialog self() {
    	return this;
    }
    
    public MessageDialog setMessageColor(int color) {
    	messageView.setTextColor(color);
    	return self();
    }
    
    public MessageDialog setMessage(String message) {
    	messageView.setText(message);
    	messageView.setVisibility(View.VISIBLE);
    	messageLayout.setVisibility(View.GONE);
    	return self();
    }
    
    /**
     * Unlike setSingleButton, this leaves the cancel button's visibility unchanged.
     */
    public MessageDialog setPositiveButton(String text, OnClickListener listener) {
    	if(!TextUtils.isEmpty(text))
    		okButton.setText(text);
    	okButton.setOnClickListener(listener);
    	return self();
    }
    
    public MessageDialog setNegativeButton(String text, OnClickListener listener) {
    	if(!TextUtils.isEmpty(text))
    		cancelButton.setText(text);
    	// Without a listener the cancel button gets a PopupCancelClickListener tied to this
    	// dialog.
    	if(listener == null) {
    		cancelButton.setOnClickListener(new PopupCancelClickListener(this));
    	} else {
    		cancelButton.setOnClickListener(listener);
    	}
    	return self();
    }
    
    public void dismiss() {
    	// Only dismisses a window that is showing, so repeated calls do nothing.
    	if(popupWindow != null && popupWindow.isShowing())
    		popupWindow.dismiss();
    }

	@Override
	public void onClick(View v) {
		// The popup closes before the callback runs; a set callback maps the ok button to
		// onRefreshStart and the cancel button to onRefreshFinish.
		dismiss();
		if(callback != null) {
			if(v == okButton) {
				callback.onRefreshStart();
			} else if(v == cancelButton) {
				callback.onRefreshFinish();
			}
		}
	}

}
