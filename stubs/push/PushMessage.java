// Stand-in for the UMeng push SDK's message entity: what a push carries to the message handler,
// the notification-click handler and UTrack.
package push;

public class PushMessage {
	public String title;
	public String text;
	public String ticker;
	/** The payload of a custom message. */
	public String content;
	/** How the notification is shown; 1 is the app's own layout. */
	public int displayType;

	@Override
	public String toString() {
		return "PushMessage[title=" + title + ", text=" + text + ", ticker=" + ticker + ", content="
				+ content + ", displayType=" + displayType + "]";
	}
}
