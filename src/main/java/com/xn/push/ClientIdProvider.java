package com.xn.push;

/**
 *  clientId提供者.<br>
 */
public interface ClientIdProvider {
    /**
     * 获取当前推送对象的clientId
     */
    String getClientId();
}
