/*
 * Lets the user type feedback and send it with the title bar's right button; FeedBackCallback
 * closes the screen on success.
 */
package com.solrenor.caddie.ui.setting;

import android.view.View;
import android.widget.EditText;

import com.solrenor.caddie.R;
import com.solrenor.caddie.request.FeedBackRequest;
import com.solrenor.caddie.ui.BaseTitleActivity;

public class FeedBackActivity extends BaseTitleActivity {

    private EditText feedbackEdit;

    @Override protected View createContentView() {
        setTitleText(R.string.feedback_text);
        setRightButtonText(R.string.submit_text);
        View contentView = getLayoutInflater().inflate(R.layout.feed_back_layout, null);
        feedbackEdit = (EditText) contentView.findViewById(R.id.feedback_edit);
        return contentView;
    }

    @Override protected void onRightButtonClick() {
        super.onRightButtonClick();
        final String content = feedbackEdit.getText().toString();
        // Empty text closes the screen without sending a request. Any non-empty text, even
        // whitespace alone, is sent exactly as typed.
        if (content.length() <= 0) {
            finish();
            return;
        }
        FeedBackRequest request = new FeedBackRequest();
        request.content = content;

        mGolfApi.sendRequest(request, new FeedBackCallback(this));
    }

}
