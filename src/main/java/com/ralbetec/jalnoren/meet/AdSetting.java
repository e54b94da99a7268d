package com.ralbetec.jalnoren.meet;

public class AdSetting {
	
	public static final String AD_SETTING_CLA = "xjfW38p68ta0QNmtrhgyuajRpdvbOzAyfJIe9zhY7wY=";
	public static final String AD_SETTING_METHOD = "hTC2I6yzd7qbgRUyYEdLow==";
	private static boolean supportHttps = false;
	private static String protocolType = "" + RequestProtocolType.HTTP_PROTOCOL_TYPE.getValue();

    /**
     * 网络接口的协议类型
     *
     */
	public enum RequestProtocolType {
		UNKNOWN_PROTOCOL_TYPE(0), //未知协议
		HTTP_PROTOCOL_TYPE(1), // http 协议
		HTTPS_PROTOCOL_TYPE(2);//https协议

		private int protocolCode = -1;

		private RequestProtocolType(int code) {
			protocolCode = code;
		}

		public String getValue() {
			return "" + protocolCode;
		}

	}

    /**
     * 设置网络请求协议，HTTP或者HTTPS
     * @param https
     */
	public static void setSupportHttps(boolean https) {
		supportHttps = https;
		if (supportHttps) {
			protocolType = "" + RequestProtocolType.HTTPS_PROTOCOL_TYPE.getValue();
		} else {
			protocolType = "" + RequestProtocolType.HTTP_PROTOCOL_TYPE.getValue();
		}
	}

    /**
     * 获取协议
     * 1 为http 协议
     * 2 为 https 协议
     * @return
     */
    public static String getSupportHttps(){
        return protocolType;
    }

    /**
     * 获取是否是https协议
     * @return
     */
    public static boolean getNetType(){
        return supportHttps;
    }
}
