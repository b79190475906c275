package iptvNet;

/**
 * A request the server refused, or one that did not reach it.
 */
public class IptvNetException extends Exception {
	/**
	 * NetHander.call puts the request name and the cause or the server's msg into message.
	 */
	public IptvNetException(String message) {
		super(message);
	}
}
