/*
 * Parses log messages that describe protocol packets, writes a readable summary of each to the
 * Android log, and counts sent and received packets. A message matters only if it contains
 * "PostMsg" (sent) or "SaveRspMsg" (received). Tags containing "@tcms@" are read for interface,
 * method and seqid into a TcmsProtocolRecord. Every other tag is read for cmdid and seqid into an
 * IMProtocolRecord, whose cmdid is also turned into a name through a static table built on first
 * use. The counters and the table are static, so all callers share them for the life of the
 * process.
 */
package com.alibaba.wxlibst.util;

import android.util.Log;

import com.alibaba.wxlibst.model.IMProtocolRecord;
import com.alibaba.wxlibst.model.TcmsProtocolRecord;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProtocolRecordUtil {
    /**
     * Each match is one key=value pair. Values for interface and method must be word characters
     * and seqid must be digits, so a value such as "a.b" is cut off at the dot.
     */
    private static Pattern tcmsPattern = Pattern.compile("interface=\\w+|method=\\w+|seqid=\\d+");
    /**
     * A cmdid value needs the 0x prefix followed by hex digits in either case; seqid takes digits
     * only.
     */
    private static Pattern imPattern = Pattern.compile("cmdid=0x[0-9a-fA-F]+|seqid=\\d+");
    /**
     * Raised only by countDataPackage; analysis never changes these counters.
     */
    public static int sendPackageCount;
    public static int receivePackageCount;

    /**
     * Maps a cmdid, written as text, to a readable name. It stays null until initCmdIdMaps first
     * runs, and that happens only through the IM branch of analysis.
     */
    private static HashMap<String, String> cmdIdNameMap;

    /**
     * Fills the table once; later calls find a non-null map and return at once. Names carry
     * trailing spaces up to the length of the longest name.
     */
    private static void initCmdIdMaps() {
        if (cmdIdNameMap == null) {
            cmdIdNameMap = new HashMap<String, String>();
            // Keys come from Integer.toHexString, which gives lowercase digits without leading
            // zeros, so 0x01000001 becomes the key "0x1000001". A lookup finds a name only with
            // exactly that spelling.
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000001), "IM_HELTH_CHECK               ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000002), "IM_REQ_CHECKVERSION          ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000003), "IM_REQ_LOGIN                 ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000004), "IM_REQ_MLS                   ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000005), "IM_REQ_KEY_EXCHANGE          ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000006), "IM_REQ_GET_TOKEN             ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000007), "IM_REQ_LOGOFF                ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000008), "IM_REQ_GETGROUP              ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x0100001c), "IM_REQ_CHGSTATUS             ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x0100001d), "IM_REQ_OFFLINEMSG            ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x0100001f), "IM_REQ_DELOFFLINEMSG         ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000021), "IM_REQ_SENDIMMESSAGE         ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000022), "IM_REQ_SENDMULTIUSERMSG      ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000035), "IM_REQ_USERUDBPROFILE        ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000027), "IM_REQ_SUBSCRIBE_INFO        ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000061), "IM_REQ_SEARCH_LATENT_CONTACT ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000040), "IM_REQ_CHECK_AUTHCODE        ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000053), "IM_REQ_GET_CONTACTS_FLAG     ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000101), "IM_REQ_TRIBE                 ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000080), "IM_REQ_SENDMULIMMESSAGE      ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000090), "IM_REPORT_NETWORK_STATUS     ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000211), "IM_REQ_READ_TIMES            ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000212), "IM_REQ_MESSAGE_READ          ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000213), "IM_REQ_BATCH_MESSAGE_READ    ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000214), "IM_REQ_GET_READTIMES         ");

            //好友信息相关协议操作cmdid
            cmdIdNameMap.put("0x"+Integer.toHexString(0x02000001), "CNT_REQ_GET_CONTACT          ");//同步好友列表
            cmdIdNameMap.put("0x"+Integer.toHexString(0x02000002), "CNT_REQ_ADD_CONTACT          ");//添加好友
            cmdIdNameMap.put("0x"+Integer.toHexString(0x02000003), "CNT_REQ_CHG_CONTACT          ");//修改好友资料
            cmdIdNameMap.put("0x"+Integer.toHexString(0x02000004), "CNT_REQ_DEL_CONTACT          ");//删除好友
            cmdIdNameMap.put("0x"+Integer.toHexString(0x02000005), "CNT_REQ_ACK_CONTACT          ");//回应被添加请求
            cmdIdNameMap.put("0x"+Integer.toHexString(0x02000006), "CNT_REQ_GET_GROUP            ");//同步好友分组列表
            cmdIdNameMap.put("0x"+Integer.toHexString(0x03000007), "CNT_REQ_SEARCH_LATENT_CONTACT");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x02000008), "CNT_REQ_GETBLACK             ");//同步黑名单
            cmdIdNameMap.put("0x"+Integer.toHexString(0x02000009), "CNT_REQ_ADDBLACK             ");//添加黑名单
            cmdIdNameMap.put("0x"+Integer.toHexString(0x0200000a), "CNT_REQ_DELBLACK             ");//删除黑名单
            cmdIdNameMap.put("0x"+Integer.toHexString(0x03000001), "MISC_REQ_GET_REQUEST         ");//系统消息拉取
            cmdIdNameMap.put("0x"+Integer.toHexString(0x04000001), "IM_REQ_GET_LOGON_INFO        ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000091), "IM_REQ_FWD_MSG               ");//转发消息，发给自己用
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000300), "IM_REQ_RENEWAL               ");//长连接续期
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01001001), "IM_REQ_SUB_BIZ               ");//订阅业务
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01001002), "IM_REQ_UNSUB_BIZ             ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01000215), "IM_REQ_GET_SERVER_TIME       ");



            //应答和回应cmdid
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01010215), "IM_RSP_GET_SERVER_TIME       ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01010002), "IM_RSP_CHECKVERSION          ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01010003), "IM_RSP_LOGIN                 ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01010004), "IM_RSP_MLS                   ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01010005), "IM_RSP_KEY_EXCHANGE          ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01010006), "IM_RSP_GET_TOKEN             ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01010007), "IM_RSP_LOGOFF                ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01010008), "IM_RSP_GETGROUP              ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x0101001f), "IM_RSP_DELOFFLINEMSG         ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01010021), "IM_RSP_SENDIMMESSAGE         ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01010027), "IM_RSP_SUBSCRIBE_INFO        ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01010035), "IM_RSP_USERUDBPROFILE        ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01010061), "IM_RSP_SEARCH_LATENT_CONTACT ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01010040), "IM_RSP_CHECK_AUTHCODE        ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x0101001d), "IM_RSP_OFFLINEMSG            ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01010053), "IM_RSP_GET_CONTACTS_FLAG     ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01010211), "IM_RSP_READ_TIMES            ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01010214), "IM_RSP_GET_READTIMES         ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01010101), "IM_RSP_TRIBE                 ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01010080), "IM_RSP_SENDMULIMMESSAGE      ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x02010001), "CNT_RSP_GET_CONTACT          ");//同步好友列表
            cmdIdNameMap.put("0x"+Integer.toHexString(0x02010002), "CNT_RSP_ADD_CONTACT          ");//添加好友
            cmdIdNameMap.put("0x"+Integer.toHexString(0x02010003), "CNT_RSP_CHG_CONTACT          ");//修改好友资料
            cmdIdNameMap.put("0x"+Integer.toHexString(0x02010004), "CNT_RSP_DEL_CONTACT          ");//删除好友
            cmdIdNameMap.put("0x"+Integer.toHexString(0x02010005), "CNT_RSP_ACK_CONTACT          ");//回应被添加请求
            cmdIdNameMap.put("0x"+Integer.toHexString(0x02010006), "CNT_RSP_GET_GROUP            ");//同步好友分组列表
            cmdIdNameMap.put("0x"+Integer.toHexString(0x03010007), "CNT_RSP_SEARCH_LATENT_CONTACT");

            cmdIdNameMap.put("0x"+Integer.toHexString(0x02010008), "CNT_RSP_GETBLACK             ");//同步黑名单
            cmdIdNameMap.put("0x"+Integer.toHexString(0x02010009), "CNT_RSP_ADDBLACK             ");//添加黑名单
            cmdIdNameMap.put("0x"+Integer.toHexString(0x0201000a), "CNT_RSP_DELBLACK             ");//删除黑名单
            cmdIdNameMap.put("0x"+Integer.toHexString(0x03010001), "MISC_RSP_GET_REQUEST         ");//系统消息拉取
            cmdIdNameMap.put("0x"+Integer.toHexString(0x04010001), "IM_RSP_GET_LOGON_INFO        ");
            //转发消息给自己的应答
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01010091), "IM_RSP_FWD_MSG               ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01010300), "IM_RSP_RENEWAL               ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01101001), "IM_RSP_SUB_BIZ               ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01101002), "IM_RSP_UNSUB_BIZ             ");


            //推送cmdid
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01020004), "IM_NTF_LOGIN_AGAIN           ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01020005), "IM_NTF_FORCEDISCONNECT       ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x0102000f), "IM_NTF_STATUS                ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01020010), "IM_NTF_IMMESSAGE             ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x0102002b), "IM_NTF_OPERATIONTIP          ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x0102002c), "IM_NTF_UPDATE_USREXTINFO     ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01020030), "IM_NTF_REFRESH_CONTACT       ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01020040), "IM_NTF_NEED_AUTHCODE         ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01020101), "IM_NTF_TRIBE                 ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01020212), "IM_NTF_MESSAGE_READ          ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01020091), "IM_NTF_FWD_MSG               ");
            cmdIdNameMap.put("0x"+Integer.toHexString(0x01020041), "IM_NTF_COMMON                ");
        }
    }

    public static void countDataPackage(String tag, String msg) {
        if (tag.contains("@tcms@") == false) {
            return;
        }

        if (msg.contains("PostMsg")) {
            ++sendPackageCount;
        }
        if (msg.contains("SaveRspMsg")) {
            ++receivePackageCount;
        }
    }

    /**
     * Builds one record per call from the message text and writes it with Log.w. Nothing is
     * returned or kept. Messages without either marker are ignored.
     */
    public static void analysis(String tag, String msg) {

        // Keys compared against the left side of each matched pair. Splitting on "=" leaves the
        // key in split[0] and the value in split[1].
        String interfaceName = "interface";
        String methodName = "method";
        String seqId = "seqid";
        String cmdId = "cmdid";
        String splitRegex = "=";


        if (msg.contains("PostMsg") || msg.contains("SaveRspMsg")) {
            // The "@tcms@" tag decides the branch. Every other tag whose message has a marker is
            // read as an IM packet.
            if (tag.contains("@tcms@")) {
                TcmsProtocolRecord tcmsProtocolRecord = new TcmsProtocolRecord();
                if (msg.contains("PostMsg")) {
                    tcmsProtocolRecord.setSend(true);
                }
                // This check runs after the PostMsg check, so a message containing both markers
                // ends up marked as received.
                if (msg.contains("SaveRspMsg")) {
                    tcmsProtocolRecord.setSend(false);
                }
                Matcher matcher = tcmsPattern.matcher(msg);
                // Matches are visited in order, so a key that appears twice keeps its later value.
                // A key that never appears leaves its field as the record's constructor set it.
                while (matcher.find()) {
                    String substring = msg.substring(matcher.start(), matcher.end());
                    String[] split = substring.split(splitRegex);
                    if (split.length > 1) {
                        if (split[0].equals(interfaceName)) {
                            tcmsProtocolRecord.setInterfaceName(split[1]);
                        }
                        if (split[0].equals(methodName)) {
                            tcmsProtocolRecord.setMethodName(split[1]);
                        }
                        if (split[0].equals(seqId)) {
                            // A digit run too long for a long makes Long.parseLong throw
                            // NumberFormatException, and analysis then exits without logging.
                            tcmsProtocolRecord.setSeqId(Long.parseLong(split[1]));
                        }
                    }
                }
                Log.w("ProtocolRecordUtil", tcmsProtocolRecord.toString());
            } else {
                // Only this branch needs the name table, so the table is built on the first IM
                // message.
                initCmdIdMaps();
                Matcher matcher = imPattern.matcher(msg);
                IMProtocolRecord tcmsProtocolRecord = new IMProtocolRecord();
                if (msg.contains("PostMsg")) {
                    tcmsProtocolRecord.setSend(true);
                }
                if (msg.contains("SaveRspMsg")) {
                    tcmsProtocolRecord.setSend(false);
                }
                while (matcher.find()) {
                    String substring = msg.substring(matcher.start(), matcher.end());
                    String[] split = substring.split(splitRegex);
                    if (split.length > 1) {

                        if (split[0].equals(cmdId)) {
                            // The raw text, prefix included, is the lookup key. With the key
                            // format above, "cmdid=0x1010003" finds IM_RSP_LOGIN, while
                            // "0x01010003" or uppercase hex digits find nothing and set a null
                            // name.
                            tcmsProtocolRecord.setProtocolName(cmdIdNameMap.get(split[1]));
                            // Drops the "0x" and reads the rest as base 16, so "0x1010003" gives
                            // 16842755. A value above 0x7fffffff does not fit in an int and makes
                            // Integer.parseInt throw NumberFormatException.
                            tcmsProtocolRecord.setCmdId(Integer.parseInt(split[1].substring(2), 16));
                        }

                        if (split[0].equals(seqId)) {
                            // Like the TCMS branch, a seqid too long for a long throws here before
                            // anything is logged.
                            tcmsProtocolRecord.setSeqId(Long.parseLong(split[1]));
                        }
                    }
                }
                // Logged at warning level with the class name as the tag, using the record's
                // toString.
                Log.w("ProtocolRecordUtil", tcmsProtocolRecord.toString());
            }
        }
    }


}
