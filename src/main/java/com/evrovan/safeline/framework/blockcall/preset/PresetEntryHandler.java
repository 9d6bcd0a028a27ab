/*
 * Puts each parsed preset line into the owner's map, with field 0 as key and field 1 as label; a
 * later duplicate key wins.
 */
package com.evrovan.safeline.framework.blockcall.preset;

import com.evrovan.safeline.base.util.io.LineListener;

class PresetEntryHandler implements LineListener {

	final PresetBlockList owner;
	
    PresetEntryHandler(PresetBlockList blockList)
    {
        owner = blockList;
    }

    @Override
    public void onLineParsed(String[] fields)
    {
        owner.numberNames.put(fields[0], fields[1]);
    }

}
