package app.response;

import java.util.List;

public class NamedEntry {
	public String id;
	public String key;
	public ImageItem entry;
	public List<ImageItem> entries;	
	
	/**
	 * Entries are equal when their keys match ignoring case. Other types fall back to identity
	 * comparison.
	 */
	@Override
	public boolean equals(Object o) {
		try{
			NamedEntry jt = (NamedEntry)o;
			return (this.key.equalsIgnoreCase(jt.key));
		} catch(ClassCastException e){
			e.printStackTrace();			
		}
		return super.equals(o);
	}
}
