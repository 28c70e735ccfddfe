package com.example.chemai.data.configconstant;

/**
 * App-wide constants. The keys are placeholders: the real ones are not part of this project.
 */
public class Constants {
    // Aliyun OSS; with the chemai.server setting the uploads go to that server instead.
    public static final String ALIYUN_CSS_ACCESSKEY = "OSS_ACCESS_KEY";
    public static final String ALIYUN_CSS_SECRETKEY = "OSS_SECRET_KEY";
    public static final String ALIYUN_CSS_ENDPOINT = "https://oss.chemai.example";
    public static final String ALIYUN_CSS_BUCKETNAME = "chemai";

    public static final String WEIXIN_APPKEY = "WEIXIN_APP_ID";

    // Bundle key of the login screen's mode and its two values.
    public static final String LOGIN_TYPE = "LOGIN_TYPE";
    public static final String LOGIN_BIND = "LOGIN_BIND";
    public static final String LOGIN_PHONECODE = "LOGIN_PHONECODE";

    public static final int CLOCK_POI_SEARCH_RESULT = 1001;
    public static final int REQUEST_CODE_WRITE = 1002;
}
