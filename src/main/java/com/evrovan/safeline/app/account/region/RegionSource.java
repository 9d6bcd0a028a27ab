package com.evrovan.safeline.app.account.region;

import java.util.List;

/**
 * a symbolic interface, the implementation will be the RegionLoader
 * the service key is RegionSource.class
 */
public interface RegionSource {
	/**
	 * Each element is a Pair of region name and code strings.
	 */
	List getRegions();
}
