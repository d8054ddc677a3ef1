/*
 * Reads an RSS feed and reports whether the title of its first item names a version other than the
 * running plugin's. updateNeeded stores that version and the item's link for getVersion and
 * getLink, which return null until a call has stored them.
 */
package me.rhino390.armorup;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class UpdateChecker {
	private ArmorUp plugin;
	private String url;
	private String version;
	private String link;

	public UpdateChecker(ArmorUp plugin, String url){
		this.plugin = plugin;
		this.url = url;
	}

	// reads the newest file's version and link from the feed's first item
	public boolean updateNeeded(){
		try(InputStream in = new URL(url).openStream()){
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element item = (Element) factory.newDocumentBuilder().parse(in).getElementsByTagName("item").item(0);
			// Letters and spaces are stripped, so a title like Armor Up v1.1 leaves 1.1, and any
			// mismatch, even an older version, returns true.
			version = item.getElementsByTagName("title").item(0).getTextContent().replaceAll("[a-zA-Z ]", "");
			link = item.getElementsByTagName("link").item(0).getTextContent();
			return !version.equals(plugin.getDescription().getVersion());
		}catch(Exception e){
			plugin.getLogger().warning("Could not check for updates: " + e);
			return false;
		}
	}

	public String getVersion(){
		return version;
	}

	public String getLink(){
		return link;
	}
}
