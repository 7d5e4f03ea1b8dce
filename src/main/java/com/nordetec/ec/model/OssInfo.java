/*
 * Holds a single access URL, readable only.
 */
package com.nordetec.ec.model;

/**
 * OSS 图片访问信息
 */
public class OssInfo {

    private String accessUrl;

    public String getAccessUrl() {
        return accessUrl;
    }
}
