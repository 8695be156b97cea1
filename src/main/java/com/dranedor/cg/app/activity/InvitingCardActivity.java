/*
 * Shows an invitation card built from the "idCode" and "downloadEwmUrl" intent extras: the code
 * goes into a text view, and the image at the URL is loaded into the image view. Each extra is
 * applied only when it is non-empty, so a missing one leaves the layout's default. The back button
 * closes the screen.
 */
package com.dranedor.cg.app.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dranedor.cg.app.R;
import com.dranedor.cg.app.base.BaseActivity;

public class InvitingCardActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_back)
    ImageView title_back;
    @Bind(R.id.text_idCode)
    TextView text_idCode;
    @Bind(R.id.image_download)
    ImageView image_download;

    private String downloadEwmUrl;
    private String idCode;

    @Override
    protected int getContentView() {
        return R.layout.activity_inviting_card;
    }

    @Override
    protected void initWidget() {

        idCode = getIntent().getStringExtra("idCode");
        downloadEwmUrl = getIntent().getStringExtra("downloadEwmUrl");
        if (!TextUtils.isEmpty(idCode)) {
            text_idCode.setText(idCode);
        }
        // An empty or missing URL leaves the image view as the layout defines it, with no request
        // made.
        if (!TextUtils.isEmpty(downloadEwmUrl)) {
            // Both the disk and memory caches are skipped, so the image is fetched again each time
            // the screen opens; the placeholder shows until the load finishes.
            Glide.with(this)
                    .load(downloadEwmUrl)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.mipmap.ic_qr_code)
                    .into(image_download);
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.title_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
}
