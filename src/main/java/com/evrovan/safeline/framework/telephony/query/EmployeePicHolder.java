/*
 * Holds a NumberDao and a PayloadCodec for employee pictures, whose directory path is built once
 * under the app storage path.
 */
package com.evrovan.safeline.framework.telephony.query;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.util.io.KeyUtils;
import com.evrovan.safeline.util.transform.BytesTransform;
import com.evrovan.safeline.framework.network.PayloadCodec;

public class EmployeePicHolder {
	private NumberDao numberDao;
    /**
     * Computed when the class loads, so AppContextHolder must already hold the app context by
     * then.
     */
    private static final String employeePicPath = KeyUtils.getPath(AppContextHolder.getAppContext().getStoragePath(), "employee_pic");
    private BytesTransform numberCache;

    public EmployeePicHolder(NumberDao numberDao) {
    	this.numberCache = new PayloadCodec();
        this.numberDao = numberDao;
    }
}
