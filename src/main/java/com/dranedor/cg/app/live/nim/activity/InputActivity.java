package com.dranedor.cg.app.live.nim.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;
import com.dranedor.cg.app.live.nim.session.input.InputConfig;

/**
 * Full-screen text input over the live room: a text box and "发送" at the bottom, the rest of the
 * screen closes it. Started with {@link #startActivityForResult} (request code 20) with the draft
 * to show and an {@link InputConfig}; each send goes to the caller's {@link InputActivityProxy}.
 * On closing it returns RESULT_OK with the text left in the box as "EXTRA_TEXT" (empty after a
 * send), which the caller keeps as the next draft.
 */
public class InputActivity extends BaseActivity {

    public static final int REQUEST_CODE = 20;
    public static final String EXTRA_TEXT = "EXTRA_TEXT";
    private static final String EXTRA_CONFIG = "EXTRA_CONFIG";

    /** Receives the texts sent from the input screen. */
    public interface InputActivityProxy {
        void onSendMessage(String text);
    }

    /** The proxy of the input screen now open (an object cannot travel in the intent). */
    private static InputActivityProxy inputActivityProxy;

    private EditText editText;
    private InputConfig config;
    private InputActivityProxy proxy;

    public static void startActivityForResult(Activity activity, String text, InputConfig config,
                                              InputActivityProxy proxy) {
        inputActivityProxy = proxy;
        Intent intent = new Intent(activity, InputActivity.class);
        intent.putExtra(EXTRA_TEXT, text);
        intent.putExtra(EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, REQUEST_CODE);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_input;
    }

    @Override
    protected void initWidget() {
        proxy = inputActivityProxy;
        config = (InputConfig) mIntent.getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new InputConfig(false, false, false, true);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | (config.isShowKeyboard() ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN));

        editText = findView(R.id.input_edit);
        TextView send = findView(R.id.input_send);
        View blank = findView(R.id.input_blank);

        if (config.isMultiLine()) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            editText.setMaxLines(4);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setSingleLine(true);
            editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        send();
                        return true;
                    }
                    return false;
                }
            });
        }
        String draft = mIntent.getStringExtra(EXTRA_TEXT);
        if (!TextUtils.isEmpty(draft)) {
            editText.setText(draft);
            editText.setSelection(draft.length());
        }
        editText.requestFocus();

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void send() {
        String text = editText.getText().toString();
        if (!config.isAllowEmpty() && TextUtils.isEmpty(text.trim())) {
            showToast("请输入内容");
            return;
        }
        if (proxy != null) {
            proxy.onSendMessage(text);
        }
        editText.setText("");
        if (!config.isKeepOpenAfterSend()) {
            finish();
        }
    }

    /** Hands the text left in the box back as the draft. */
    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra(EXTRA_TEXT, editText == null ? "" : editText.getText().toString());
        setResult(RESULT_OK, data);
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // a newer input screen may already have put its own proxy there
        if (isFinishing() && inputActivityProxy == proxy) {
            inputActivityProxy = null;
        }
        super.onDestroy();
    }
}
