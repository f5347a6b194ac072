/*
 * Sends custom share-link messages and image messages into one-to-one, shop or tribe conversations
 * through the IM SDK. Both send paths hand the same static listener to the message sender. On
 * success it reports the share confirm button click result and, on a background thread, rewrites
 * the temporary share image from the bitmap decoded during picture sending. The activity and
 * bitmap stay in static fields between the send call and that callback, and the link path clears
 * the bitmap so its success does not rewrite the file.
 */
package cn.ixtanix.chat.custom.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.ixtanix.chat.config.ChatConstant;
import cn.ixtanix.chat.helper.ChatIMKitHelper;
import cn.ixtanix.chat.ut.ChatUTHelper;
import cn.ixtanix.chat.util.ChatUtil;
import cn.ixtanix.common.image.ImageUtils;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.util.StringUtil;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.YWEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationCreater;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomMessageHelper {
    public static final String TAG = "CustomMessageHelper";
    public static final String CUSTOM_MESSAGE_TYPE_IMAGE = "chat_image";
    public static final String CUSTOM_MESSAGE_TYPE_PERFORM = "chat_perform";
    public static final String CUSTOM_MESSAGE_TYPE_OPERA = "chat_opera";
    public static final String CUSTOM_MESSAGE_TYPE_H5 = "chat_h5";
    /**
     * Number of custom message kinds indexed by the three int constants below, which run from 0 to
     * 2.
     */
    public static final int CUSTOM_MESSAGE_TYPE_COUNT = 3;
    public static final int CHAT_H5 = 1;
    public static final int CHAT_PERFORM = 0;
    public static final int CHAT_OPERA = 2;

    /**
     * Set by picture sending and read later by the cache-writing thread; one shared copy serves
     * all callers, so a newer send replaces what an earlier pending callback will write.
     */
    private static Activity context;
    private static Bitmap imageBitmap;

    /**
     * 发送分享链接的自定义消息
     *
     * @param targetUserId
     * @param targetTribeId
     * @param content JSON 格式的消息内容
     */
    public static void sendProjectMessage(String targetUserId, long targetTribeId, String content) {

        // Cleared so the success callback finds no bitmap and skips the cache rewrite for link
        // messages.
        imageBitmap = null;
        final YWCustomMessageBody messageBody = new YWCustomMessageBody();
        messageBody.setContent(content);
        try {
            // 仅校验内容中是否带有分享类型
            JSONObject jsonObject = new JSONObject(content);
            jsonObject.getString(ChatConstant.CUSTOME_SHARE_TYPE);
        } catch (JSONException e) {
            LogUtil.i(TAG,e.getMessage());
        }
        messageBody.setSummary("[分享链接]");
        // When no conversation is found, or its type is neither tribe, P2P nor shop, nothing is
        // sent and no error is reported.
        YWConversation yWConversation = ChatUtil.getConversation(targetUserId, String.valueOf(targetTribeId));
        if (yWConversation != null) {
            if (yWConversation.getConversationType() == YWConversationType.Tribe) {
                YWMessage message = YWMessageChannel.createTribeCustomMessage(messageBody);
                yWConversation.getMessageSender().sendMessage(message, 120, mSendSuccessListener);
            } else if (yWConversation.getConversationType() == YWConversationType.P2P || yWConversation.getConversationType() == YWConversationType.SHOP) {
                YWMessage message = YWMessageChannel.createCustomMessage(messageBody);
                yWConversation.getMessageSender().sendMessage(message, 120, mSendSuccessListener);
            }
        }

    }

    /**
     * 发送图片消息
     */
    public static void sendPictureMessage(Activity activity, String chatType, String chatId,String urlPath) {

        context = activity;
        imageBitmap = null;
        YWIMKit mIMKit = ChatIMKitHelper.getInstance().getYWIMKit();
        if (mIMKit == null){
            LogUtil.d(TAG,"mIMKit is null");
            return;
        }
        YWIMCore imCore = mIMKit.getIMCore();
        if (imCore == null){
            LogUtil.d(TAG,"imCore is null");
            return;
        }
        // Fallback size used when the temporary share image is missing or cannot be decoded.
        int width = 200;
        int height = 340;
        File outFile = new File(ImageUtils.getShareTmpImagePath(activity));
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(outFile);
            // The decoded bitmap is kept in the static field so a successful send can write it
            // back to the same path.
            imageBitmap = BitmapFactory.decodeStream(inputStream);
            if (imageBitmap != null){
                width = imageBitmap.getWidth();
                height = imageBitmap.getHeight();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }finally {
            if (inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                inputStream = null;
            }
        }
        // The same path serves both image arguments, and the size comes from the decoded file or
        // the fallback, for example 200 by 340.
        YWMessage imgMessage = YWMessageChannel.createImageMessage(urlPath,
                urlPath, width, height, 0, "png", YWEnum.SendImageResolutionType.ORIGINAL_IMAGE);

        YWConversationCreater conversationCreater = imCore.getConversationService().getConversationCreater();
        if (ChatConstant.CHAT_TYPE_TRIBE.equals(chatType)){
            long tribeId = 0;
            // A blank id or the literal text null keeps tribeId at 0, and the message is sent only
            // when the id is positive.
            if (!TextUtils.isEmpty(chatId) && !"null".equals(chatId)){
                tribeId = StringUtil.string2Long(chatId);
            }
            if (tribeId > 0){
                YWConversation tribeConversation = conversationCreater.createTribeConversation(tribeId);
                tribeConversation.getMessageSender().sendMessage(imgMessage, 120, mSendSuccessListener);
            }
        }else{
            // Every non-tribe chat type, including a null one, goes through a conversation created
            // for chatId if it does not yet exist.
            YWConversation customConversation = conversationCreater.createConversationIfNotExist(chatId);
            customConversation.getMessageSender().sendMessage(imgMessage, 120, mSendSuccessListener);
        }

    }

    /**
     * Shared by all sends here; only success has an effect, while errors and progress are ignored.
     */
    private static IWxCallback mSendSuccessListener = new IWxCallback() {
        @Override
        public void onSuccess(Object... result) {
            UTHelper.getInstance().reportClickSetResult(ChatUTHelper.getInstance().getSharePopUpWindowConfirmButtonClickBuild());
            inputShare2Cache();
        }

        @Override
        public void onError(int code, String info) {

        }

        @Override
        public void onProgress(int progress) {

        }
    };

    /**
     * Runs on a new thread and reads the static fields when it runs, not when the send succeeded,
     * so it does nothing if either is null by then.
     */
    private static void inputShare2Cache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (context == null || imageBitmap == null) {
                    return;
                }
                String outPath = ImageUtils.getShareTmpImagePath(context);
                File outFile = new File(outPath);
                LogUtil.d("sh" +
                        "are", "正在删除...");
                // The old file is deleted first, then the bitmap is written as PNG at quality 100
                // to the same path.
                if (outFile.exists()) {
                    outFile.delete();
                }
                BufferedOutputStream bos = null;
                try {
                    bos = new BufferedOutputStream(new FileOutputStream(outPath));
                    imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bos.flush();
                    bos.close();
                    LogUtil.d("share", "重新写入成功");
                } catch (Throwable e) {
                    // Any failure, including one while opening the stream, is only printed, and
                    // the thread then ends.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
