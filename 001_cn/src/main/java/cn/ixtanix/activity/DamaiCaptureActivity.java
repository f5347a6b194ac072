package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.ixtanix.R;
import cn.ixtanix.util.PhotoFileUtil;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 裁剪图片: 取 intent data 指向的图片, 居中裁成正方形; 确定后写入 PhotoFileUtil.getCacheFileName,
 * 以 RESULT_OK 返回 (调用方从该文件读图); 取消或读不到图时以 RESULT_CANCELED 返回.
 */
public class DamaiCaptureActivity extends BaseActivity {

    private Bitmap mCropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.damai_capture_activity, LAYOUT_TYPE_HEADER);
        setTitle("裁剪图片");
        try {
            InputStream in = getContentResolver().openInputStream(getIntent().getData());
            Bitmap source = BitmapFactory.decodeStream(in);
            in.close();
            int size = Math.min(source.getWidth(), source.getHeight());
            mCropped = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                    (source.getHeight() - size) / 2, size, size);
            ((ImageView) findViewById(R.id.iv_capture)).setImageBitmap(mCropped);
        } catch (Exception e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        findViewById(R.id.btn_capture_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    FileOutputStream out = new FileOutputStream(PhotoFileUtil.getCacheFileName(mContext));
                    mCropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    setResult(RESULT_OK);
                } catch (Exception e) {
                    e.printStackTrace();
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
    }

    @Override
    public void dealHeaderClick(int type) {
        if (type == HEADER_LEFT) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {
    }
}
