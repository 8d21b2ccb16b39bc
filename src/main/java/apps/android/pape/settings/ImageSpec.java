/*
 * Carries the attributes of one sample image, set through setters. The path, name and thumb
 * setters ignore the literal string "null" and keep the previous value, while label and caption
 * are stored as given and read back unchanged, possibly null. Width defaults to 0, and selected
 * and hidden default to false until set.
 */
package apps.android.pape.settings;

public class ImageSpec {

	/** 
	 * サンプル画像オブジェクト
	 * 
	 * 
	 */
	private int width;
	private String path;
	private String name;
	private String thumb;
	private String label;
	private String caption;
	private boolean selected;
	private boolean hidden;

	public void setWidth( int width) {
		this.width = width;		
	}
	public void setPath(String path) {
		if(!"null".equals(path)) this.path = path;
	}
	public void setName(String name) {		
		if(!"null".equals(name)) this.name = name;
	}	
	public void setThumb(String thumb) {		
		if(!"null".equals(thumb)) this.thumb = thumb;
	}
	public void setSelected(boolean selected) {		
		this.selected = selected;
	}
	public void setHidden(boolean hidden) {		
		this.hidden = hidden;
	}
	public void setLabel(String label) {		
		this.label = label;
	}
	public String getLabel() {
		return label;
	}
	public String getCaption() {
		return caption;
	}
	public void setCaption(String caption) {		
		this.caption = caption;
	}	
}
