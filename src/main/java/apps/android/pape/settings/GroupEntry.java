/*
 * Holds one entry's four strings plus a fixed reference to the EntryGroup that created it. Setters
 * skip the literal string "null" and keep any earlier value, and getters turn an unset field into
 * "", so calling setDetail("null") on a new entry makes getDetail return "".
 */
package apps.android.pape.settings;

public class GroupEntry {
	/** 
	 * 梱包エントリークラス
	 * 
	 * 
	 */
	private String title;
	private String subtitle;
	private String detail;
	private String extra;
	final EntryGroup owner;
	public GroupEntry(EntryGroup owner) {
		this.owner = owner;
	}

	public void setTitle(String title) {		
		if(!"null".equals(title)) this.title = title;
	}
	public void setSubtitle(String subtitle) {		
		if(!"null".equals(subtitle)) this.subtitle = subtitle;
	}
	public void setDetail(String detail) {		
		if(!"null".equals(detail)) this.detail = detail;
	}
	public void setExtra(String extra) {		
		if(!"null".equals(extra))this.extra = extra;
	}
	public String getTitle() {
		return title != null ? title : "";
	}
	public String getSubtitle() {
		return subtitle != null ? subtitle : "";
	}
	public String getDetail() {
		return detail != null ? detail : "";
	}
	public String getExtra() {
		return extra != null ? extra : "";
	}	

}
