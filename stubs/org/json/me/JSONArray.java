// Stands in for org.json.me.JSONArray of the JSON library for Java ME: the members NetHander calls,
// handing the work on to Android's own org.json.
package org.json.me;

public class JSONArray {
	org.json.JSONArray a;

	JSONArray(org.json.JSONArray a) {
		this.a = a;
	}

	public int length() {
		return a.length();
	}

	public JSONObject getJSONObject(int index) throws JSONException {
		try {
			return new JSONObject(a.getJSONObject(index));
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}
}
