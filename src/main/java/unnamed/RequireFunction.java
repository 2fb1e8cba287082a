/*
 * Script-side require: evaluates its single argument to a module name and returns that module's
 * API object. Objects come from a per-instance cache or from a Callable factory registered under
 * the name in apiFactories.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class RequireFunction extends ScriptObject {
    public final HashMap cache = new HashMap();
    public final MapHolder2 apiFactories;

    public RequireFunction(MapHolder2 apiFactories) {
        super("require");
        this.apiFactories = apiFactories;
    }

    @Override
    public final JsValue callFunction(ScriptContext scriptContext, List arguments) {
        // Checks the argument list against a count of 1 under the name require before the first
        // element is read.
        ArgumentChecks.requireCount("require", 1, arguments);
        JsValue jsValue = (JsValue) arguments.get(0);
        FormatterHolder formatterHolder = (FormatterHolder) scriptContext.interpreter;
        String moduleName = formatterHolder.evaluate(scriptContext, jsValue).stringValue();
        // Only ScriptObject results are ever cached, so a hit is never null or UNDEFINED.
        if (this.cache.containsKey(moduleName)) {
            return (JsValue) this.cache.get(moduleName);
        } else {
            JsValue apiObject;
            if (this.apiFactories.map.containsKey(moduleName)) {
                Callable apiFactory = (Callable) this.apiFactories.map.get(moduleName);

                try {
                    apiObject = (JsValue) apiFactory.call();
                } catch (Exception e) {
                    // A failing factory is logged and yields null. Nothing is cached, so the next
                    // require of the same name calls the factory again.
                    CastLogHelper.logError("Failed to create API implementation: " + moduleName);
                    return null;
                }
            } else {
                // An unregistered name yields UNDEFINED, which is not cached.
                apiObject = JsValue.UNDEFINED;
            }

            if (apiObject instanceof ScriptObject) {
                this.cache.put(moduleName, (ScriptObject) apiObject);
            }

            return apiObject;
        }
    }
}
