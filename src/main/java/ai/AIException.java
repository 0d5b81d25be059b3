package ai;

/**
 * Thrown when a decider takes a move or an exchange that the game does not allow.
 */
public class AIException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * @param id error ID number
	 * @param classname wrong class's name
	 * @param method wrong methods's name
	 * @param message contents of exception
	 * @param previous previous exception
	 */
	public AIException(int id, String classname, String method,
			String message, AIException previous) {
		super(classname + "." + method + " (" + id + "): " + message, previous);
	}

}
