/*
 * Formats log lines as the message followed by a bracketed suffix. The suffix holds the request
 * fields of a business call, optionally its class, and an optional extra string.
 */
package com.taobao.tao.remotebusiness.log;

import com.taobao.tao.remotebusiness.MtopBusiness;

/**
 * remoteBusiness log util
 */

public class LogUtil {


    /**
     * mtopBusiness build log message
     */
    public static String buildLogMessage(String logMsg, MtopBusiness mtopBusiness){
        // Passing false and null gives only the request fields inside the brackets.
        return buildLogMessage(logMsg, mtopBusiness, false, null);
    }


    /**
     * mtopBusiness build log message
     */
    public static String buildLogMessage(String logMsg, MtopBusiness mtopBusiness,boolean needClazz, String clazz){
        // Example: "send" with a non-null business, needClazz false and clazz "X" gives "send
        // [apiName=...;version=...;requestType=...;X]"; a null business gives "send [;X]".
        StringBuilder message = new StringBuilder();
        message.append(logMsg);
        message.append(" [");
        if(mtopBusiness != null){
            message.append("apiName=").append(mtopBusiness.request.getApiName()).append(";version=").append(mtopBusiness.request.getVersion())
                    .append(";requestType=").append(mtopBusiness.getRequestType());
            if(needClazz){
                message.append(";clazz=").append(mtopBusiness.clazz);
            }
        }
        if(clazz != null){
            message.append(";").append(clazz);
        }
        message.append("]");
        return message.toString();
    }
}
