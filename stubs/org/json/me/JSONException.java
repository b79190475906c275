// Stands in for org.json.me.JSONException of the JSON library for Java ME (no registry serves it).
package org.json.me;

public class JSONException extends Exception {
	public JSONException(String message) {
		super(message);
	}
}
