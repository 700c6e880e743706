/*
 * Holds a keyed entry carrying one image item and a list of them; equality and hashing go by the
 * key alone, ignoring case.
 */
package app.response;

import java.util.List;

public class NamedEntry {
	public String id;
	public String key;
	public ImageItem entry;
	public List<ImageItem> entries;	
	
	/**
	 * A null argument casts without error and compares by identity, which gives false. A null key
	 * on either side also falls back to identity. A non-NamedEntry argument throws
	 * ClassCastException, and Object.equals then decides.
	 */
	@Override
	public boolean equals(Object o) {
		try{
			NamedEntry jt = (NamedEntry)o;
			if (jt == null || this.key == null || jt.key == null) {
				return this == o;
			}
			return (this.key.equalsIgnoreCase(jt.key));
		} catch(ClassCastException e){
			e.printStackTrace();			
		}
		return super.equals(o);
	}

	/**
	 * Folding each char through upper case and then lower case makes keys that are equal under
	 * equalsIgnoreCase hash alike; for example, "Ab" and "aB" both hash like "ab". A null key
	 * hashes to 0.
	 */
	@Override
	public int hashCode() {
		int h = 0;
		if (key != null) {
			for (int i = 0; i < key.length(); i++) {
				h = 31 * h + Character.toLowerCase(Character.toUpperCase(key.charAt(i)));
			}
		}
		return h;
	}
}
