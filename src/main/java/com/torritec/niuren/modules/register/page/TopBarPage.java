/*
 * Presenter for the top navigation bar. init finds the back button and title text and sends back
 * clicks to RegisterActivity's BackClickListener. setTitle and setBackVisibility change those
 * views and work only after init has assigned them.
 */
package com.torritec.niuren.modules.register.page;

import android.widget.ImageView;
import android.widget.TextView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.presenter.BasePresenter;
import com.torritec.niuren.modules.register.activity.RegisterActivity;

/*-------------------------------------------------------------------------
 * 顶部导航栏
 *------------------------------------------------------------------------*/
public class TopBarPage extends BasePresenter {

    public ImageView backButton;
    public TextView  titleText;

    public TopBarPage() {
    }

    @Override
    public void init() {
        backButton = (ImageView) findView(R.id.top_bar_bt_back);
        titleText = (TextView) findView(R.id.top_bar_text_title);
        bindListeners();
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setBackVisibility(int visibility) {
        backButton.setVisibility(visibility);
    }

    private void bindListeners() {
        backButton.setOnClickListener(((RegisterActivity) activity).new BackClickListener());
    }

}
