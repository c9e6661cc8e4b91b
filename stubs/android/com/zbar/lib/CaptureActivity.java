// Stand-in for zbar's camera QR scanner com.zbar.lib.CaptureActivity (not served by any registry):
// the user enters or pastes the code's text, which is returned as "extra_qr_result" with RESULT_OK.
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.hb.rssai.R;

public class CaptureActivity extends AppCompatActivity {
    public static final String EXTRA_QR_RESULT = "extra_qr_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        EditText input = findViewById(R.id.capture_et_result);
        findViewById(R.id.capture_btn_sure).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_QR_RESULT, text));
            finish();
        });
    }
}
