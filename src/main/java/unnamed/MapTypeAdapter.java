/*
 * Two JSON adapters in one class, chosen by kind. Kind 0 reads a map either from an array of [key,
 * value] arrays or from an object whose names become keys, building the map through the
 * ConfigListener and failing on a repeated key; it writes a map as an object. Its key and value
 * adapters are themselves kind 1 instances. Reading calls their inner adapters directly, while
 * writing a value goes through the wrapper. Kind 1 wraps a declared-type adapter and, when
 * writing, may switch to the adapter that the t13 context gives for the value's runtime class.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Set;

public final class MapTypeAdapter extends k18 {
    public final byte kind;
    public final Object keyAdapter;
    public final k18 valueAdapter;

    
    @Override
    public final Object b(JsonReader2 reader) throws MalformedURLException, UnknownHostException, CodedIOException {
    	switch(kind) {
    		case 0: {
		    int peeked = reader.peekToken();
		    // When peekToken reports 9, the token is consumed with nextNull and null is returned
		    // before any map is created.
		    if (peeked == 9) {
		      reader.nextNull();
		      return null;
		    }
		
		    Map map = (Map) ((ConfigListener) constructorOrType).create();
		
		    // Token 1 selects the array-of-pairs form, where each pair is its own inner array;
		    // anything else is read as an object.
		    if (peeked == 1) {
		      reader.beginArray();
		      while (reader.hasNext()) {
		        reader.beginArray();
		        Object key = ((MapTypeAdapter) keyAdapter).valueAdapter.b(reader);
		        Object value = ((MapTypeAdapter) valueAdapter).valueAdapter.b(reader);
		        Object replaced = map.put(key, value);
		        // A repeated key is detected through put's return value, and the error message
		        // includes the key.
		        if (replaced != null) {
		          throw new MessageFormatException(StringHelpers.withPrefix(key, "duplicate key: "), (byte)6);
		        }
		        reader.endArray();
		      }
		      reader.endArray();
		    } else {
		      reader.beginObject();
		      while (reader.hasNext()) {
		        // Turns the pending name into a value so the key adapter can read it
		        int next = reader.peeked;
		        // A peeked value of 0 means nothing has been peeked yet, so doPeek fills it. Name
		        // tokens 13, 12 and 14 are rewritten to 9, 8 and 10, and any other token is an
		        // error.
		        if (next == 0) {
		          next = reader.doPeek();
		        }
		        if (next == 13) {
		          reader.peeked = 9;
		        } else if (next == 12) {
		          reader.peeked = 8;
		        } else {
		          if (next != 14) {
		            throw reader.unexpectedToken("a name");
		          }
		          reader.peeked = 10;
		        }
		        Object key = ((MapTypeAdapter) keyAdapter).valueAdapter.b(reader);
		        Object value = ((MapTypeAdapter) valueAdapter).valueAdapter.b(reader);
		        Object replaced = map.put(key, value);
		        if (replaced != null) {
		          throw new MessageFormatException(StringHelpers.withPrefix(key, "duplicate key: "), (byte)6);
		        }
		      }
		      reader.endObject();
		    }
		    return map;
    		}
		    default: {
		     return valueAdapter.b(reader);
		    }
	    }
  }

  @Override
  public final void c(uv3 writer, Object value) throws IOException {
  	switch(kind) {
  		case 0: {
	    Map map = (Map) value;
	    if (map == null) {
	      writer.v();
	      return;
	      
	    }
	
	    writer.k();
	    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
	      // Keys become names through String.valueOf, so a null key is written as "null".
	      writer.s(String.valueOf(entry.getKey()));
	      ((MapTypeAdapter) valueAdapter).c(writer, entry.getValue());
	    }
	    
	    writer.q();
	    break;
  		}
  		default: {
  	Type declaredType = (Type)constructorOrType;
  	Type type = declaredType;
    // Only a declared type that is a Class or a type variable is replaced by the value's class; a
    // null value keeps the declared type.
    if (value != null && (type instanceof Class || type instanceof TypeVariable)) {
      type = value.getClass();
    }
    // The runtime type's adapter wins unless it is reflective while the declared one is not
    k18 chosen = valueAdapter;
    // The runtime adapter wins unless it is reflective while the declared one, once unwrapped, is
    // not. For example, a declared Object type with a reflective adapter and a String value
    // switches to the String adapter.
    if (type != declaredType) {
      k18 runtimeTypeAdapter = ((t13)keyAdapter).c(new ResponseInfo<>(type));
      if (runtimeTypeAdapter instanceof ReflectiveAdapter) {
        k18 unwrapped = chosen;
        // Delegates are followed down to the innermost adapter, stopping when a wrapper returns
        // itself so the loop cannot spin.
        while (unwrapped instanceof WrapperAdapter) {
          k18 delegate = ((WrapperAdapter) unwrapped).getDelegate();
          if (delegate == unwrapped) {
            break;
          }
          unwrapped = delegate;
        }
        if (unwrapped instanceof ReflectiveAdapter) {
          chosen = runtimeTypeAdapter;
        }
      } else {
        chosen = runtimeTypeAdapter;
      }
    }
    chosen.c(writer, value);
    break;
  		}
  }
  }
  
  
  public final Object constructorOrType;
  public MapTypeAdapter(lu0 config, MapTypeAdapter keyAdapter, MapTypeAdapter valueAdapter, ConfigListener constructor) {
  	kind = 0;
  	this.keyAdapter = keyAdapter;
  	this.valueAdapter = valueAdapter;
  	this.constructorOrType = constructor;
  }
  
  public MapTypeAdapter(t13 context, k18 typeAdapter, Type runtimeType) {
  	kind = 1;
  	this.keyAdapter = context;
  	this.valueAdapter = typeAdapter;
  	this.constructorOrType = runtimeType;
  }
}
