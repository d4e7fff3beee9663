/*
 * A checked exception that carries an integer type code next to its message; the code is set once
 * at construction and read back through getType.
 */
package com.cydenor.neochat.network;

/**
 * <PRE>
 * Network / parsing error with a numeric type code
 * <code>BeanInfoException</code>
 * </PRE>
 * The type is the code set by ChatService: 11 encoding, 31 I/O, 32 and 33 when getting the
 * response stream, 21 when reading or closing it, or the HTTP status of a non-200 reply.
 */
public class BeanInfoException extends Exception {

	private static final long serialVersionUID = 1L;

	/** error type code */
	private int type;

	/**
	 * @param message error message
	 * @param type error type code
	 */
	public BeanInfoException(String message, int type) {
		super(message);
		// The code is stored as given, with no range check, so any int is accepted, including HTTP
		// status values.
		this.type = type;
	}

	public int getType() {
		return type;
	}

	@Override
	public String toString() {
		return "BeanInfoException [type=" + type + ", message=" + getMessage() + "]";
	}

}
