package ai;

/**
 * Thrown by Decider.bet for a stake above the player's money or of zero; catching AIException also
 * catches it.
 */
public class CheatingException extends AIException{

	/**
	 * Constructor
	 * @param id error ID number
	 * @param classname wrong class's name
	 * @param method wrong methods's name
	 * @param message contents of exception
	 * @param previous previous exception
	 */
	public CheatingException(int id, String classname, String method,
			String message, CheatingException previous) {
		super(id, classname, method, message, previous);
	}

}
