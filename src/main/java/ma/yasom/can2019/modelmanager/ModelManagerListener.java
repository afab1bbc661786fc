package ma.yasom.can2019.modelmanager;

import com.android.volley.VolleyError;

import org.json.JSONException;

public interface ModelManagerListener<T> {

	/**
	 * May throw JSONException; ModelManager's wrappers catch and print it.
	 */
	void managerSuccess(T result) throws JSONException;
	
	void managerError(VolleyError error);
}
