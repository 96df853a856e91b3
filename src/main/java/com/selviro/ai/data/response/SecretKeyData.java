package com.selviro.ai.data.response;

import java.util.List;

/** The encrypted service keys of the app and the salt they are sealed with. */
public class SecretKeyData {
    private AppConfig appConfig;
    private List<SecretKeyItem> secretKeyList;

    public AppConfig getAppConfig() { return appConfig; }
    public List<SecretKeyItem> getSecretKeyList() { return secretKeyList; }

    public static class AppConfig {
        private String salt;

        public String getSalt() { return salt; }
    }

    public static class SecretKeyItem {
        private String secretId;
        private String secretKey;

        public String getSecretId() { return secretId; }
        public String getSecretKey() { return secretKey; }
    }
}
