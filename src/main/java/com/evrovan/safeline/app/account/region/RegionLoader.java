/*
 * Loads the region list as a versioned task, reading a downloaded data file when its version is
 * newer than the current record and the bundled asset otherwise. Lines become Pairs through
 * RegionLineListener, are appended to the shared regions field and then sorted. getRegions hands
 * out that same list under the object's lock once prepare succeeds; stop discards it, and update
 * deletes the downloaded file when no newer version arrived.
 */
package com.evrovan.safeline.app.account.region;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.util.FileUtil;
import com.evrovan.safeline.base.util.io.DataFileReader;
import com.evrovan.safeline.base.util.io.DefaultLineParser;
import com.evrovan.safeline.base.util.file.DiskCache;
import com.evrovan.safeline.base.util.io.KeyUtils;
import com.evrovan.safeline.base.util.io.LineParser;
import com.evrovan.safeline.framework.task.VersionedTask;
import com.evrovan.safeline.framework.task.version.UpdateItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * This service loads the region list, preferring the updated data file over
 * the built-in one.
 */
public class RegionLoader extends VersionedTask implements RegionSource {
    /**
     * Package-visible so RegionLineListener can append to it; getRegions returns this list itself,
     * not a copy.
     */
    List regions = new ArrayList();
    private LineParser parser = new DefaultLineParser();

    public RegionLoader(UpdateItem record) {
        super(record);
    }

    // parse codes from stream
    private void loadFromStream(InputStream in) {
        if (null != in) {
            DataFileReader loader = new DataFileReader(2);
            loader.read(in, parser, new RegionLineListener(this));
            // Sorts the whole list each time, including entries added by an earlier call.
            Collections.sort(regions, new RegionComparator(this));
        }
    }

    private String readRegionData() {
        return KeyUtils.getPath(AppContextHolder.getAppContext().getStoragePath(),"sfl_region_code.data");
    }

    @Override
    public List getRegions() {
        synchronized (this) {
            // Returns null rather than an empty list when prepare fails.
            if (!prepare()) return null;
            return this.regions;
        }
    }

    @Override
    public void start() {
        super.start();

        UpdateItem record = getUpdatedRecord();
        if (null != record) {
            // An updated record at version 5 over a current 4 reads the downloaded file; 4 over 4
            // skips it.
            if (record.getVersionCode() > getRecord().getVersionCode()) {
                InputStream in = FileUtil.openFile(readRegionData());
                loadFromStream(in);
            }
        }

        // if no phone codes loaded, fall back and read the built-in phone
        // codes.
        if (regions.size() == 0) {
            // Also reached when the downloaded file is missing or yields no lines, so a bad
            // download still falls back to the bundled asset.
            try {
                InputStream in = AppContextHolder.getAppContext().getContext().getAssets()
                        .open("sfl_region_code.data");
                loadFromStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stop() {
        // Replaces rather than clears the list, so a list already handed out by getRegions keeps
        // its entries.
        regions = new ArrayList();
    }

    @Override
    public void update(int received, int total) {
        UpdateItem record = getUpdatedRecord();
        // With no newer version the downloaded file is deleted, and commitUpdate runs only when an
        // updated record exists.
        if (null == record || (record.getVersionCode() <= getRecord().getVersionCode())) {
            // remove the region data file
            DiskCache.delete(readRegionData());
            if (null != record) commitUpdate();
        }
    }
}
