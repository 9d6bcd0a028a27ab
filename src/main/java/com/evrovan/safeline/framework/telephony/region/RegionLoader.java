/*
 * Loads region lookup tables from app assets. start reads the index asset, three values per row,
 * through DataFileReader and IndexRowHandler into the package-visible index map. A
 * SupplementLoader, wrapped in an InitGuard, fills the supplements map from a second asset,
 * reusing this loader's parser and openDataStream.
 */
package com.evrovan.safeline.framework.telephony.region;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.util.io.DataFileReader;
import com.evrovan.safeline.base.util.io.DefaultLineParser;
import com.evrovan.safeline.base.util.io.LineParser;
import com.evrovan.safeline.framework.task.InitGuard;
import com.evrovan.safeline.framework.task.LazyInitializer;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class RegionLoader extends LazyInitializer implements RegionMarker {

	private Map entries = new HashMap();
	Map index = new HashMap();
	Map supplements;
	LineParser parser = new DefaultLineParser();
	private RegionState state = new RegionState();
	private InitGuard updater = new InitGuard(new SupplementLoader(this), this);

	@Override
	public void start() {
		loadIndex();
	}

	@Override
	public void stop() {

	}

	final InputStream openDataStream(String name) {
		// For the name "index", this builds the asset path region/mob_region_index.data.
		String path = String.format("%s_%s.data", "region/mob_region",
				name);
		InputStream istream = null;
		try {
			istream = AppContextHolder.getAppContext().getContext().getAssets()
					.open(path);
		} catch (IOException e) {
			// 资源打开失败时返回 null
		}
		// Returns null when the asset cannot be opened, because the IOException is dropped.
		return istream;
	}

	private void loadIndex() {
		DataFileReader reader = new DataFileReader(3);
		reader.read(openDataStream("index"), parser,
				new IndexRowHandler(this));
	}
}
