/*
 * Carries base64, key and salt strings with chained setters and plain getters; nothing is
 * validated or transformed, and unlike the other response types here it is not Serializable.
 */
package com.zentarel.it.wespocket.net.rsp.user;

public class InfoBeforeLogin {
    /**
     * 加密的密文
     */
    private String base64;
    /**
     * 用于匹配服务器是哪个公钥,获取密文
     */
    private String key;
    private String salt;

    public InfoBeforeLogin setBase64(String base64) {
        this.base64 = base64;
        return this;
    }

    public InfoBeforeLogin setKey(String key) {
        this.key = key;
        return this;
    }

    public InfoBeforeLogin setSalt(String salt) {
        this.salt = salt;
        return this;
    }

    public String getSalt() {
        return salt;
    }

    public String getKey() {
        return key;
    }

    public String getBase64() {
        return base64;
    }
}
