/*
 * A Cordova plugin that answers the "appVersion" action with a JSON object mapping that action
 * name to a fixed version string.
 */
package cordova.plugins.appversion;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppVersion extends CordovaPlugin {
    private String appVersion;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if ("appVersion".equals(action)) {
            JSONObject result = new JSONObject();
            // The reply is the literal "1.0", for example {"appVersion":"1.0"}; it is not read
            // from the package.
            result.put(action, "1.0");
            callbackContext.success(result);
            return true;
        }
        // Returning false tells Cordova the action is not handled, so the callback is not invoked
        // here.
        return false;
    }
}
