/*
 * Groups a title with an ordered list of GroupEntry items, each created by addEntry with this
 * group as its owner. A literal "null" title is ignored, and an unset title reads back as "".
 */
package apps.android.pape.settings;

import java.util.ArrayList;
import java.util.List;

/**
 * 梱包されたデータクラス
 * 
 * 
 */

public class EntryGroup {

	/** 
	 * 梱包されたデータクラス
	 * 
	 * 
	 */
	private String title;
	private List<GroupEntry> entries = new ArrayList<GroupEntry>();
	public void setTitle(String title) {		
		if(!"null".equals(title)) this.title = title;
	}	
	public String getTitle() {
		return title != null ? title : "";
	}
	/**
	 * code is stored as the entry's detail and pic as its extra.
	 */
	public void addEntry(String title, String subtitle, String code, String pic) {
		GroupEntry e = new GroupEntry(this);
		e.setTitle(title);
		e.setSubtitle(subtitle);
		e.setDetail(code);
		e.setExtra(pic);
		entries.add(e);
	}
	public List<GroupEntry> getEntries() {
		return entries;
	}	
}
