/*
 * Wraps an app update response: a force flag plus a list of VersionModel entries.
 */
package com.nordetec.ec.model;

import java.util.List;

public class UpdateModel {

    /**
     * A boxed Integer, so it is null when never set, and unboxing that into an int would throw.
     */
    private Integer isForce;

    private List<VersionModel> appVersionList;

    public Integer getIsForce() {
        return isForce;

    }

    public void setIsForce(Integer isForce) {
        this.isForce = isForce;
    }

    public List<VersionModel> getAppVersionList() {
        return appVersionList;
    }

    public void setAppVersionList(List<VersionModel> appVersionList) {
        this.appVersionList = appVersionList;
    }
}
