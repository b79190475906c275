// Stands in for org.json.me.JSONObject of the JSON library for Java ME: the members NetHander calls,
// handing the work on to Android's own org.json.
package org.json.me;

public class JSONObject {
	org.json.JSONObject o;

	JSONObject(org.json.JSONObject o) {
		this.o = o;
	}

	public JSONObject() {
		this(new org.json.JSONObject());
	}

	public JSONObject(String text) throws JSONException {
		try {
			o = new org.json.JSONObject(text);
		} catch (org.json.JSONException e) {
			// Messages come from Android's parser, so their text differs from the Java ME
			// library's own.
			throw new JSONException(e.getMessage());
		}
	}

	public JSONObject put(String key, Object value) throws JSONException {
		try {
			o.put(key, value);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
		return this;
	}

	public int getInt(String key) throws JSONException {
		try {
			return o.getInt(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public String getString(String key) throws JSONException {
		try {
			return o.getString(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public JSONArray getJSONArray(String key) throws JSONException {
		try {
			return new JSONArray(o.getJSONArray(key));
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public String toString() {
		return o.toString();
	}
}
