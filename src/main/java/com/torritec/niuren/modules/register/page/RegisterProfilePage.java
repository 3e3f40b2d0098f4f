/*
 * Presenter for the profile completion screen, with a photo view, a nickname input and a complete
 * button. init finds the views, disables complete and binds listeners. Photo and complete clicks
 * go to RegisterActivity's inner listener classes, while ButtonEnableWatcher enables complete
 * whenever the nickname has two or more characters. setPhoto shows a chosen bitmap and works only
 * after init has assigned photoView.
 */
package com.torritec.niuren.modules.register.page;

import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.torritec.niuren.R;
import com.torritec.niuren.base.presenter.BasePresenter;
import com.torritec.niuren.modules.register.activity.RegisterActivity;

/*-------------------------------------------------------------------------
 * 完善用户信息页面
 *------------------------------------------------------------------------*/
public class RegisterProfilePage extends BasePresenter {

    public ImageView photoView;
    public Button    completeButton;
    public EditText  nicknameInput;

    public RegisterProfilePage() {
    }

    @Override
    public void init() {
        photoView = (ImageView) findView(R.id.reg_bt_photo);
        completeButton = (Button) findView(R.id.reg_bt_complete);
        // The nickname input is found under this id; the watcher bound to it below governs the
        // complete button.
        nicknameInput = (EditText) findView(R.id.reg_edit_mobile);
        // Starts disabled until the nickname field has enough text; see ButtonEnableWatcher.
        completeButton.setEnabled(false);
        bindListeners();
    }

    private void bindListeners() {
        // Both click casts require the hosting activity to be a RegisterActivity.
        photoView.setOnClickListener(((RegisterActivity) activity).new PicClickListener());
        completeButton.setOnClickListener(((RegisterActivity) activity).new NextClickListener());
        nicknameInput.addTextChangedListener(new ButtonEnableWatcher(this));

    }

    public void setPhoto(Bitmap bitmap) {
        photoView.setImageBitmap(bitmap);
    }
}
