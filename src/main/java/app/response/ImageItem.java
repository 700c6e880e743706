package app.response;

/**
 * One picture in the image picker: its file path, display name and date taken. A NamedEntry (a
 * folder) holds a list of these and one as its cover.
 */
public class ImageItem {
	public String path;
	public String name;
	public long time;

	public ImageItem(String path, String name, long time) {
		this.path = path;
		this.name = name;
		this.time = time;
	}

	/**
	 * Two items are the same picture when their paths match ignoring case, as NamedEntry compares
	 * folders.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof ImageItem && path != null && path.equalsIgnoreCase(((ImageItem) o).path);
	}

	@Override
	public int hashCode() {
		return path == null ? 0 : path.toLowerCase().hashCode();
	}
}
