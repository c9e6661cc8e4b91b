/*
 * A full-screen dialog collects a group name and passes it to a GroupPresenter, which is created
 * in onCreate with this dialog as its view. The name can be submitted from the keyboard's Done
 * action or from the confirm button, and the stored offline-mode flag chooses between
 * presenter.saveGroup and presenter.createGroup. The presenter answers through showResult, onError
 * or showToast, and each of them re-enables the confirm button. A successful result posts a
 * RefreshEvent, hides the keyboard and closes the dialog. The activity field, set in onAttach,
 * supplies the context for preferences, system services and the intent that opens
 * AddGroupActivity.
 */
package com.hb.zr_pro.ui.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.app.common.event.RefreshEvent;
import app.image.SpUtils;
import app.image.StringUtils;
import app.image.ToastUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.ui.subscribe.AddGroupActivity;
import com.hb.zr_pro.ui.subscribe.contract.AddGroupContract;
import com.hb.zr_pro.ui.subscribe.presenter.GroupPresenter;

import org.greenrobot.eventbus.EventBus;

public class AddGroupDialog extends DialogFragment implements AddGroupContract.AddGroupView {
    private View dialogView;
    private Button confirmButton;
    private EditText nameInput;
    private ImageView moreButton;
    /**
     * Created in onCreate, which runs before onCreateView, so every listener set up there can use
     * it.
     */
    GroupPresenter presenter;
    /**
     * Set in onAttach and read by showKeyboard, the SpUtils lookups and getLoginUserId, so none of
     * these may run before the fragment is attached.
     */
    protected Activity activity;

    /**
     * 弹出软键盘
     */
    private void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so it shows the keyboard only when
        // it is hidden at the moment of the call.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new GroupPresenter(this);
    }

    @Override
    public void onSaveInstanceState(@Nullable Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog window exists by then; filling the screen makes the
        // background set in onCreateView cover everything, so taps outside the panel reach
        // dialogView's touch listener.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogView = inflater.inflate(R.layout.add_group_dialog, container);
        confirmButton = dialogView.findViewById(R.id.comm_bt);
        nameInput = dialogView.findViewById(R.id.comm_et);
        moreButton = dialogView.findViewById(R.id.comm_iv_more);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.alert_dark)));
        nameInput.requestFocus();
        // Focus and the visible soft-input state are set before the toggle, so the keyboard opens
        // attached to the name field.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        showKeyboard();
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button doubles as cancel: blank or whitespace-only text gives it the cancel
                // label, and the click listener tells the two modes apart only by this label. For
                // example, "  " trims to empty and shows cancel, while "News" shows the sure
                // label.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    confirmButton.setText(getResources().getString(R.string.str_cancel));
                    confirmButton.setTextColor(getResources().getColor(R.color.color_tv_theme_title));
                } else {
                    confirmButton.setText(getResources().getString(R.string.str_sure));
                    confirmButton.setTextColor(getResources().getColor(R.color.color_tv_title));

                }
            }
        });

        nameInput.setOnEditorActionListener((v, actionId, event) -> {
            // Only the Done action is handled here; any other action returns false so the editor
            // keeps its default behaviour.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String name = nameInput.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    // Each comma-separated entry is a hex string converted by
                    // StringUtils.hexToString. The first converted entry found anywhere in the
                    // trimmed name shows a toast at the top and ends the handler before any
                    // presenter call. This check runs only on the keyboard path, not on the
                    // confirm button.
                    String[] parts = "E789B9E8ADA6,E8ADA6E5AF9F,E4B9A6E8AEB0,E694BFE5BA9C,E5859A,E69D8EE5858BE5BCBA,E694BFE6B2BB,E4B9A0E8BF91E5B9B3,E5B882E995BF,E79C81E995BF,E5B180E995BF,E58EBFE995BF,E69D91E995BF,E5B180E995BF,E7A791E995BF,E4B8BBE4BBBB,E585B1E4BAA7E5859A,E8A7A3E694BEE5869B,E983A8E9989F,E5B88CE789B9E58B92,E5B1A0E69D80,E680A7E788B1,73657879,78766964656F73,706F726E687562,E889B2E68385,E88D89E6A6B4,E5908CE5BF97,E585A5E88289,E680A7E4BAA4,E68FB4E4BAA4,E588B6E69C8D,E4B89DE8A29C,000000,E4BABAE5A6BB,E5B7A8E4B9B3,E9B28D,E585B1E99D92E59BA2,E9BB91E9ACBC,E4B9B1E4BCA6,E7B2BEE6B6B2,E58685E5B084,E6B395E8BDAEE58A9F,706f726e,78766964656f73,736578,73657879,6675636b,6d616b65206c6f7665,6675636b6572,746f6b796f,617373,627261,6e6967676572,6469636b,766167696e61,70656e6973,676179,e88d89e6a6b4,e5908ce5bf97,e998b4e88c8e,e998b4e98193,e5819ae788b1,e68f92e585a5,e6938d,42,e9babbe797b9,e9b28d,e680a7,e585a5e88289,e78b82e5b9b2,e5a5b6,e9aa86e9a9bc,e5908ce680a7e6818b,e5a5b8,e5b084,e4b89ce4baace783ad,e78886e6938d,e9bb91e9acbc,e5b181e882a1,e88780,e5a6b9e5ad90,e889b2"
                            .split(",");
                    for (String hex : parts) {
                        if (name.contains(StringUtils.hexToString(hex))) {
                            ToastUtils.showToastWithGravity(getResources().getString(R.string.str_block_sensitive_words), Gravity.TOP, 200);
                            return true;
                        }
                    }
                    // The stored key_show_offline_mode flag picks which presenter call receives
                    // the name. It defaults to false when unset. Online, the presenter's
                    // createGroup posts the name to userGroup/add.
                    if (SpUtils.getBoolean(activity, "key_show_offline_mode", false))//是离线模式
                    {
                        presenter.saveGroup(name);
                    } else {
                        presenter.createGroup(name);
                    }
                } else {
                    // An empty name on Done shows a prompt, and the action is still consumed.
                    ToastUtils.showToastWithGravity(getResources().getString(R.string.str_input_name), Gravity.TOP, 200);
                }
                return true;
            }
            return false;
        });

        confirmButton.setOnClickListener(v -> {
            // A match means the field held non-blank text when it last changed; any other label,
            // such as cancel, just closes the dialog.
            if (confirmButton.getText().toString().equals(getResources().getString(R.string.str_sure))) {
                // Disabled to block repeated submits. It is re-enabled in showResult, onError and
                // showToast, so every path must end in one of them.
                confirmButton.setEnabled(false);
                String name = nameInput.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    // The label can say sure while the trimmed name is empty only if it was set
                    // that way without afterTextChanged running; in that case this toast also
                    // re-enables the button.
                    showToast(getResources().getString(R.string.str_input_favorite_folder_name));
                } else {
                    if (SpUtils.getBoolean(activity, "key_show_offline_mode", false))//是离线模式
                    {
                        presenter.saveGroup(name);
                    } else {
                        presenter.createGroup(name);
                    }
                }
            } else {
                dismiss();
            }
        });

        // Hands over to the full AddGroupActivity, tagged with key_from set to from_add, and then
        // closes this dialog.
        moreButton.setOnClickListener(v -> {
            Intent intent = new Intent(activity, AddGroupActivity.class);
            intent.putExtra("key_from", "from_add");
            startActivity(intent);
            dismiss();
        });

        dialogView.setOnTouchListener((v, event) -> {
            // The top edge of the sl_comm_bot panel is read again on every event, so it follows
            // any layout change. A release whose y is above it closes the dialog; for example,
            // with panelTop 800, lifting at y 300 dismisses and lifting at y 900 does not.
            int panelTop = dialogView.findViewById(R.id.sl_comm_bot).getTop();
            int eventY = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    if (eventY < panelTop)
                        dismiss();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    break;
            }
            // All touch events are consumed, so DOWN is claimed and the matching UP is delivered
            // to this listener.
            return true;
        });

        nameInput.setOnKeyListener((v, keyCode, event) -> {
            // Back while the name field has focus closes the dialog and is consumed, so it goes no
            // further.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            } else {
                return false;
            }
        });
        return dialogView;
    }

    @Override
    public void setPresenter(AddGroupContract.AddGroupPresenter presenter) {

    }

    @Override
    public String getLoginUserId() {
        // Returns an empty string when no user_id has been stored.
        return SpUtils.getString(activity, "user_id", "");
    }

    @Override
    public void showResult(ResBase resBase) {
        // Only retCode 0 posts a refresh, hides the keyboard and dismisses. Any other code leaves
        // the dialog open, and in both cases the server message is shown and the button is
        // re-enabled.
        if (resBase.getRetCode() == 0) {
            EventBus.getDefault().post(new RefreshEvent(0));
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            dismiss();
        }
        ToastUtils.showToast(resBase.getRetMsg());
        confirmButton.setEnabled(true);
    }

    @Override
    public void onError(Throwable throwable) {
        // Error reporting is delegated to ErrorHandler; re-enabling lets the user submit again.
        ErrorHandler.handleError(throwable);
        confirmButton.setEnabled(true);
    }

    @Override
    public void showRenameResult(ResBase resBase) {

    }

    @Override
    public void showToast(String str) {
        ToastUtils.showToast(str);
        confirmButton.setEnabled(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }
}
