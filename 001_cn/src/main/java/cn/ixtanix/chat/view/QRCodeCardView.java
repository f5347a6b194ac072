/*
 * Builds a shareable group card: a blurred copy of the group image as background, a circular group
 * icon, the name and member count, and a QR code for the group. initView inflates the layout into
 * this frame, keeps the child views and sets a fixed label whose first word is coloured through
 * HTML. handleQRCodeCardView fills the card. It starts two image loads from the same URL, sizes
 * the QR image and its logo from the screen width, encodes a link containing tribeId and reports
 * the result through OnQRcodeCreateListener. The image loads finish later, while the QR code is
 * made before the method returns.
 */
package cn.ixtanix.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.ImageLoader2;
import cn.ixtanix.common.image.ImageUtils;
import cn.ixtanix.uikit.view.RoundImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ma.encode.InputParameters.Gen0InputParameters;
import com.taobao.ma.encode.api.MaEncodeAPI;
import com.taobao.phenix.bitmap.BitmapProcessor;

import cn.ixtanix.common.util.DensityUtil;

public class QRCodeCardView extends FrameLayout {
    public static transient IpChange $ipChange;
    private ImageView qrcodeBackground;
    private ImageView qrcodeImage;
    private RoundImageView qrcodeImageLogo;
    private LinearLayout qrcodCardView;
    private ImageView headerIconImage;
    private TextView tribeNameText;
    private TextView tribeCountText;

    public QRCodeCardView(@NonNull Context context) {
        super(context);
        initView();
    }

    public QRCodeCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QRCodeCardView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        final IpChange file = $ipChange;
        if (file != null) {
            file.ipc$dispatch("initView.()V", new Object[] {this });
            return;
        }

        // attachToRoot is true, so the inflated children are added to this frame and the returned
        // view is this frame itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chat_tribe_qrcode, this, true);
        qrcodeBackground = (ImageView) view.findViewById(R.id.chat_tribe_qrcode_bg);
        qrcodCardView = (LinearLayout) view.findViewById(R.id.chat_qrcode_card_view);
        headerIconImage = (ImageView) view.findViewById(R.id.chat_qrcode_tribe_icon);
        tribeNameText = (TextView) view.findViewById(R.id.chat_qrcode_tribe_name);
        tribeCountText = (TextView) view.findViewById(R.id.chat_qrcode_tribe_count);
        qrcodeImage = (ImageView) view.findViewById(R.id.chat_tribe_qrcode_image);
        qrcodeImageLogo = (RoundImageView) view.findViewById(R.id.chat_tribe_qrcode_logo);
        TextView adLabel = (TextView) view.findViewById(R.id.chat_damai_scan_label);
        Spanned spanned;
        // From API 24 the two-argument fromHtml is used with legacy mode, which keeps the font tag
        // handling of the single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            spanned = Html.fromHtml("<font color=\"#ff1268\">" + "票圈" + "</font>" + "扫一扫 加入群聊", Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml("<font color=\"#ff1268\">" + "票圈" + "</font>" + "扫一扫 加入群聊");
        }
        adLabel.setText(spanned);
    }

    public void handleQRCodeCardView(final String tribeId, String groupUrl, String tribeName, String chatNum) {
        final IpChange file = $ipChange;
        if (file != null) {
            file.ipc$dispatch("handleQRCodeCardView.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[] {this , tribeId,groupUrl,tribeName,chatNum});
            return;
        }

        ImageLoader2.getInstance().with(getContext())
                .load(groupUrl)
                .succListener(new DMImageCreator.DMImageSuccListener() {
                    public static transient IpChange $ipChange;
                    @Override
                    public void onSuccess(DMImageCreator.SuccessEvent result) {
                        final IpChange file = $ipChange;
                        if (file != null) {
                            file.ipc$dispatch("onSuccess.(Lcn/ixtanix/common/image/DMImageCreator$c;)V", new Object[] {this,result});
                            return;
                        }

                        // Runs when the first load succeeds: the bitmap is blurred and wrapped as
                        // a drawable for the card's background image.
                        Bitmap bit = ImageUtils.blur(getContext(), result.bitmap);
                        BitmapDrawable bd = new BitmapDrawable(bit);
                        qrcodeBackground.setImageDrawable(bd);
                    }
                })
                .start();
        // Second load of the same URL, cropped to a circle for the header icon; the default head
        // drawable shows until it arrives.
        ImageLoader2.getInstance().with(getContext())
                .load(groupUrl)
                .process(new BitmapProcessor[]{new DMCropCircleBitmapProcessor(0.0f, 0)}).placeholder(R.drawable.aliwx_head_default)
                .into(headerIconImage);
        tribeNameText.setText(tribeName);
        // Appends a fixed suffix to chatNum; a null chatNum is formatted as the text "null".
        tribeCountText.setText(String.format("%1$s%2$s", chatNum, "人"));
        DisplayMetrics dm = DensityUtil.getDisplayMetrics(getContext());
        // QR side length is the screen width minus four 18dp gaps and two 16dp gaps. Example: on a
        // 1080px screen where 18dp is 54px and 16dp is 48px, 1080 - 216 - 96 = 768px.
        int width = dm.widthPixels - DensityUtil.dpToPx(getContext(), 18.0F) * 4 - DensityUtil.dpToPx(getContext(), 16.0F) * 2;
        ViewGroup.LayoutParams params = qrcodeImage.getLayoutParams();
        params.height = width;
        params.width = width;
        ViewGroup.LayoutParams logoLayoutParams = qrcodeImageLogo.getLayoutParams();
        // The logo is a fifth of the QR side, using integer division: 768 / 5 = 153px.
        logoLayoutParams.height = width / 5;
        logoLayoutParams.width = width / 5;
        String groupIdContent = String.format("https://p.tickets.example/wow/act/act/chat?tribeId=%1$s", tribeId);
        Gen0InputParameters input = new Gen0InputParameters(width, groupIdContent);
        Bitmap bitmap = MaEncodeAPI.encodeMa2(input);
        // A null bitmap hides the whole card and calls onFailure; otherwise the card is shown and
        // onSuccess fires. Both callbacks are skipped when no listener is set.
        if (bitmap != null) {
            qrcodeImage.setImageBitmap(bitmap);
            qrcodCardView.setVisibility(VISIBLE);
            if (createListener != null) {
                createListener.onSuccess();
            }
        } else {
            qrcodCardView.setVisibility(GONE);
            if (createListener != null) {
                createListener.onFailure();
            }
        }
    }

    public interface OnQRcodeCreateListener {
        void onSuccess();
        void onFailure();
    }

    /**
     * Optional and null until setOnQRcodeCreateListener is called; until then handleQRCodeCardView
     * reports nothing.
     */
    private OnQRcodeCreateListener createListener;

    public void setOnQRcodeCreateListener(OnQRcodeCreateListener listener) {
        final IpChange file = $ipChange;
        if (file != null) {
            file.ipc$dispatch("setOnQRcodeCreateListener.(Lcn/ixtanix/chat/view/QRCodeCardView$OnQRcodeCreateListener;)V", new Object[] {this , listener});
            return;
        }
        createListener = listener;
    }
}
