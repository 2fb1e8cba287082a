/*
 * Expression-language function mapper that resolves nothing: every prefix and name lookup returns
 * null.
 */
package unnamed;

import java.lang.reflect.Method;

import javax.el.FunctionMapper;

public final class EmptyFunctionMapper extends FunctionMapper {
    @Override // javax.el.FunctionMapper
    public Method resolveFunction(String str, String str2) {
        return null;
    }
}
