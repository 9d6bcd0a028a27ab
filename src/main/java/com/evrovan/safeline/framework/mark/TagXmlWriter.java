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

	/**
	 * A null or empty list, or a null writer, returns before anything is written.
	 */
	public void writeTags(List list, OutputStreamWriter outputstreamwriter)
	{
		if(list == null || list.size() <= 0 || outputstreamwriter == null)
		{
			return;
		}
		XmlSerializer xmlserializer = Xml.newSerializer();
		try
		{
			xmlserializer.setOutput(outputstreamwriter);
			xmlserializer.startDocument("UTF-8", null);
			xmlserializer.startTag(null, "root");
			writeTagElements(xmlserializer, list);
			xmlserializer.endTag(null, "root");
			xmlserializer.endDocument();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		finally
		{
			if(outputstreamwriter != null)
			{
				try
				{
					outputstreamwriter.flush();
					outputstreamwriter.close();
				}
				catch(IOException ioexception)
				{
					ioexception.printStackTrace();
				}
			}
		}
		return;
	}

	/**
	 * An exception stops the remaining tags, but writeTags still closes root and the document.
	 */
	private void writeTagElements(XmlSerializer xmlserializer, List list)
	{
		if(list == null || xmlserializer == null)
		{
			return;
		}
		try
		{
			for(Iterator iterator = list.iterator(); iterator.hasNext();)
			{
				TagItem tag = (TagItem)iterator.next();
				xmlserializer.startTag(null, "tag");
				xmlserializer.attribute(null, "type",tag.getType()+"");
				String name =tag.getName();
				// An empty or null name gives an empty tag element that keeps its type attribute.
				if(!TextUtils.isEmpty(name))
				{
					xmlserializer.text(name);
				}
				xmlserializer.endTag(null, "tag");
			}

		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}
	
}
