package com.evrovan.safeline.framework.telephony.region;

/**
 * 归属地模块的标记接口
 */
public interface RegionMarker {

}
