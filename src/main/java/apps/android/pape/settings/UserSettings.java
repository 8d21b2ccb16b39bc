/*
 * Stores one setting's fields through setters, keeping most values exactly as given, with the two
 * conversions noted below.
 */
package apps.android.pape.settings;

public class UserSettings {

	/** 
	 * 個別設定管理クラス
	 * 
	 * 
	 */
	private int pageNumber;
	private boolean enabled;
	private String label;
	private String tag;
	private String code;
	private String value;
	private String token;
	private String region;
	/**
	 * A null Integer leaves the page number unchanged, which is 0 if it was never set.
	 */
	public void setPageNumber(Integer pageNumber) {
		if(pageNumber != null) this.pageNumber = pageNumber.intValue();		
	}
	/**
	 * Only the exact, case-sensitive string "enabled" gives true; "Enabled", "disabled" and null
	 * all give false.
	 */
	public void setEnabled(String val) {
		this.enabled =("enabled".equals(val));
	}		
	public void setLabel(String val) {
		this.label = val;
	}
	public void setCode(String val) {
		this.code = val;
	}
	public void setValue(String val) {
		this.value = val;
	}	
	public void setToken(String token) {
		this.token = token;
	}	
	public void setTag(String val) {
		this.tag = val;
	}	
	public void setRegion(String val) {
		this.region = val;
	}
	
	public boolean isEnabled() {
		return enabled;
	}	
	public String getLabel() {
		return label;
	}
	public String getCode() {
		return code;
	}	
	public String getValue() {
		return value;
	}
}
