/*
 * Loads a map from national phone numbers to labels as a VersionedTask. start fills numberNames
 * from the downloaded data file when its update record is newer than the current record, and from
 * the bundled asset otherwise. Each parsed line reaches the map through PresetEntryHandler.
 * lookupLabel answers only after prepare() succeeds, and stop empties the map.
 */
package com.evrovan.safeline.framework.blockcall.preset;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.base.util.FileUtil;
import com.evrovan.safeline.base.util.file.DiskCache;
import com.evrovan.safeline.base.util.io.DataFileReader;
import com.evrovan.safeline.base.util.io.DefaultLineParser;
import com.evrovan.safeline.base.util.io.KeyUtils;
import com.evrovan.safeline.base.util.io.LineParser;
import com.evrovan.safeline.framework.task.VersionedTask;
import com.evrovan.safeline.framework.task.version.UpdateItem;
import com.evrovan.safeline.framework.telephony.PhoneNumber;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class PresetBlockList extends VersionedTask implements PresetLookup {
	
	public PresetBlockList(UpdateItem updateItem) {
		super(updateItem);
	}

	/**
	 * Package-private so PresetEntryHandler can fill it; loaded entries add to what is already
	 * there until stop clears them.
	 */
	Map numberNames = new HashMap<>();
	private LineParser parser = new DefaultLineParser();

	@Override
	public void start() {
		super.start();
		 UpdateItem updated = getUpdatedRecord();
		 // a downloaded preset newer than the bundled one takes precedence over the asset
	     if(updated != null && updated.getVersionCode() > getRecord().getVersionCode())
	     {
	         InputStream inputStream = FileUtil.openFile(presetPath());
	         loadPreset(inputStream);
	     } else
	     {
	         try {
				// If the asset cannot be opened, the exception is only printed and the map stays
				// as it was.
				loadPreset(AppContextHolder.getAppContext().getContext().getAssets().open("block_preset.data"));
				} catch (IOException e) {
					e.printStackTrace();
				}
	     }
	}

	@Override
	public void stop() {
		numberNames.clear();
	}

	@Override
	public void update(int received, int total) {
		UpdateItem updated = getUpdatedRecord();
        // When no newer download exists, the stored file is deleted, and a record that is present
        // but not newer is still committed; a newer one is left alone here.
        if(updated == null || updated.getVersionCode() <= getRecord().getVersionCode())
        {
            DiskCache.delete(presetPath());
            if(updated != null)
                commitUpdate();
        }
	}
	
	private String presetPath()
    {
        return KeyUtils.getPath(AppContextHolder.getAppContext().getStoragePath(), "block_preset.data");
    }

	private void loadPreset(InputStream stream) {
		if(stream != null)
        {
            DataFileReader reader = new DataFileReader(2);
            reader.read(stream, parser, new PresetEntryHandler(this));
        }
	}
	
	@Override
	public String lookupLabel(PhoneNumber phoneNumber)
    {
        synchronized (this)
        {
            if(prepare())
                return (String)numberNames.get(phoneNumber.getNationalNumber());
        }
        return null;
    }
}
