// Stand-in for the UMeng social SDK's sign-in error, handed to UMAuthListener's error callback.
package auth;

public class AuthException extends RuntimeException {

	public AuthException(String message) {
		super(message);
	}
}
