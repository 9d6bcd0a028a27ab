/*
 * Keeps tags in two lists, loaded from two private app files when the manager is built: user-added
 * tags (type 2) and default tags (all other types). addTag and removeTag edit the lists in memory
 * and set dirty. save writes both files and a preference flag only while dirty is set. addTag
 * first drops an existing tag with the same name, ignoring case, so adding a name replaces the
 * earlier tag.
 */
package com.evrovan.safeline.framework.mark;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.evrovan.safeline.base.app.AppContextHolder;
import com.evrovan.safeline.storage.PreferenceStore;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

public class TagManager
{

	private Context context;
	private TagXmlWriter xmlWriter;
	private PreferenceStore preferences;
	private ContextHolder contextHolder;
	/*标签集合*/
	private Set uniqueTags;
	/*用户添加的标签*/
	private List userTags; 
	/*默认标签*/
	private List defaultTags; 
	// cache是否变化过
	private boolean dirty=false; 

	/**
	 * Reads the saved tags; tags reach disk only when save is called after a change.
	 */
	public TagManager()
	{
		uniqueTags = new LinkedHashSet();
		userTags = new ArrayList();
		defaultTags = new ArrayList();
		context = AppContextHolder.getAppContext().getContext();
		preferences = AppContextHolder.getAppContext().getService(PreferenceStore.class);
		xmlWriter = new TagXmlWriter();
		contextHolder = new ContextHolder(context);
		init();
	}

	/*初始化：读回上次保存的标签*/
	public void init()
	{
		userTags = readTagsFile("user_added_tags.xml");
		defaultTags = readTagsFile("tag_default_updated.xml");
	}

	// A missing file gives an empty list.
	private List readTagsFile(String fileName)
	{
		List list = new ArrayList();
		try
		{
			FileInputStream fileInputStream = context.openFileInput(fileName);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(fileInputStream, "UTF-8");
			for(int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				if(event == XmlPullParser.START_TAG && "tag".equals(parser.getName()))
				{
					// A missing or non-numeric type attribute throws here; the general catch logs
					// it, and the method returns the tags read before that point.
					int type = Integer.parseInt(parser.getAttributeValue(null, "type"));
					list.add(new TagItem(type, parser.nextText()));
				}
			}
			fileInputStream.close();
		}
		catch(FileNotFoundException fileNotFoundException)
		{
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		return list;
	}

	/*保存标签到文件*/
	public void save()
	{
		// Both files are written on every call that passes this check, and whichever write
		// succeeds clears dirty, so dirty stays set only when both writes fail.
		if(dirty)
		{
			preferences.putBoolean("key_default_tag_inited_v1", true);
			writeTagsFile("user_added_tags.xml", userTags);
			writeTagsFile("tag_default_updated.xml", defaultTags);
		}
	}

	// userTags or defaultTags
	private void writeTagsFile(String fileName, List tags)
	{
		try
		{
			// MODE_PRIVATE replaces the file, so an empty list, for which TagXmlWriter writes
			// nothing, leaves an empty file.
			FileOutputStream fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
			xmlWriter.writeTags(tags, outputStreamWriter);
			outputStreamWriter.close();
			// 标记没有修改过
			dirty = false;
		}
		catch(IOException ioexception)
		{
			ioexception.printStackTrace();
		}
	}

	public void removeTag(TagItem tag)
	{
		// Type 2 selects the user list. Removal relies on TagItem equality, drops only the first
		// equal item, and sets dirty even when nothing matched.
		if(tag.getType() == 2)
		{
			userTags.remove(tag);
			dirty = true;
		}
		else
		{
			defaultTags.remove(tag);
			dirty = true;
		}
	}
	
	/**
	 * Searches user tags first, then default tags, for the first name equal ignoring case. It
	 * hands that one item to removeTag, which picks the list by the item's type. Null or empty
	 * names change nothing.
	 */
	private void removeTagByName(String name){
		if(TextUtils.isEmpty(name)){
			return ;
		}
		Iterator iterator = userTags.iterator();
		TagItem tag;
		do{
			if(!iterator.hasNext())
			{
				Iterator defaults = defaultTags.iterator();
				TagItem defaultTag;
				do{
					if(!defaults.hasNext())
					{
						return;
					}
					defaultTag = (TagItem)defaults.next();
				}
				while(!name.equalsIgnoreCase(defaultTag.getName()));
				removeTag(defaultTag);
				return;
			}
			tag = (TagItem)iterator.next();
		}
		while(!name.equalsIgnoreCase(tag.getName()));
		removeTag(tag);

	}
	
	/**
	 * Example: with a user tag "Spam", adding a type 1 tag "spam" removes "Spam" and puts the new
	 * tag in the default list.
	 */
	public void addTag(TagItem tag){
		if(tag == null){
			return ;
		}
		removeTagByName(tag.getName());
		if (tag.getType()==2 ) {
			userTags.add(tag);
		} else {
			defaultTags.add(tag);
		}
		dirty = true;
	}

}
