/*
 * Dialog that shows a QR code image loaded from a URL, an optional title and a close button.
 * setData stores the URL and onCreate looks up the views. onStart loads the image each time the
 * dialog starts, so the URL has to be set before show.
 */
package com.torneza.newlink.customer.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.base.SafeDialog;

public class QRCodeDialog extends SafeDialog implements View.OnClickListener {
    private String mImgUrl;
    private ImageView mQrCodeImg;
    private TextView mCloseTx;
    private Context mContext;
    private TextView mQrCodeTitle;


    public QRCodeDialog(Context context) {
        super(context, ThemeHelper.getCurrentAppDialogTheme());
        this.mContext = context;
    }

    public void setData(String imgUrl) {
        this.mImgUrl = imgUrl;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_qrcode_show);
        mQrCodeImg = (ImageView) findViewById(R.id.qrcode_image);
        mCloseTx = (TextView) findViewById(R.id.close);
        mCloseTx.setOnClickListener(this);
        mQrCodeTitle= (TextView) findViewById(R.id.qrcode_prompt);

    }

    /**
     * The title view exists only after onCreate, so a call before the dialog is first shown is
     * dropped.
     */
    public void setmQrCodeTitle(String mQrCodeTitleStr) {

        if(mQrCodeTitle!=null) {
            mQrCodeTitle.setText(mQrCodeTitleStr);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The views exist only after onCreate; the same error drawable serves as placeholder and
        // failure image.
        if (mQrCodeImg != null) {
            CydetecImageLoader.loadCenterCrop(mContext, mImgUrl,
                    R.drawable.img_qrcode_load_error, R.drawable.img_qrcode_load_error,
                    mQrCodeImg);
        }
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.close) {
            dismiss();
        }
    }
}
