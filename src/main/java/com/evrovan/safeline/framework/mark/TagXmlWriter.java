/*
 * Serializes a list of TagItem as XML with a UTF-8 declaration, in the form <root><tag
 * type="2">name</tag>...</root>, which is the format TagManager reads back.
 */
package com.evrovan.safeline.framework.mark;

import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class TagXmlWriter
{

	public TagXmlWriter()
	{
	}

	public void writeTags(List list, OutputStreamWriter outputStreamWriter)
	{
		// A null or empty list returns before anything is written, and the writer is then left
		// open for the caller.
		if(list == null || list.size() <= 0 || outputStreamWriter == null)
		{
			return;
		}
		XmlSerializer xmlSerializer = Xml.newSerializer();
		try
		{
			xmlSerializer.setOutput(outputStreamWriter);
			xmlSerializer.startDocument("UTF-8", null);
			xmlSerializer.startTag(null, "root");
			writeTagElements(xmlSerializer, list);
			xmlSerializer.endTag(null, "root");
			xmlSerializer.endDocument();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		finally
		{
			// Runs after success or failure, so once serialization starts the writer is always
			// flushed and closed.
			if(outputStreamWriter != null)
			{
				try
				{
					outputStreamWriter.flush();
					outputStreamWriter.close();
				}
				catch(IOException ioexception)
				{
					ioexception.printStackTrace();
				}
			}
		}
		return;
	}

	private void writeTagElements(XmlSerializer xmlSerializer, List list)
	{
		if(list == null || xmlSerializer == null)
		{
			return;
		}
		try
		{
			// An exception on any item ends the loop, so the tags after it are not written.
			for(Iterator iterator = list.iterator(); iterator.hasNext();)
			{
				TagItem tag = (TagItem)iterator.next();
				xmlSerializer.startTag(null, "tag");
				xmlSerializer.attribute(null, "type",tag.getType()+"");
				String name =tag.getName();
				// A tag with an empty or null name is written as an element carrying only its type
				// attribute.
				if(!TextUtils.isEmpty(name))
				{
					xmlSerializer.text(name);
				}
				xmlSerializer.endTag(null, "tag");
			}

		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}
	
}
