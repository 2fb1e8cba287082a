/*
 * Key object that combines an API, its options and a tag. The hash is computed once at
 * construction, and `equals` compares all three fields with null-aware equality, so equal keys
 * always share a hash.
 */
package unnamed;

import java.util.Arrays;

public final class ListenerKey
	{
		public final CastApi api;
		public final ApiOptions options;
		public final String tag;
		public final int hash;

		public ListenerKey(CastApi api, ApiOptions options, String tag)
		{
			this.api = api;
			this.options = options;
			this.tag = tag;
			// All three fields are final, so the hash computed here stays in step with `equals`.
			this.hash = Arrays.hashCode(new Object[] { api, options, tag });
		}

		@Override
		public final boolean equals(Object obj)
		{
			if (obj != null)
			{
				if (obj == this)
				{
					return true;
				}
				if (obj instanceof ListenerKey)
				{
					ListenerKey other = (ListenerKey) obj;
					return AppUtils2.equalsNullable(this.api, other.api) && (AppUtils2.equalsNullable(this.options, other.options) && AppUtils2.equalsNullable(this.tag, other.tag));
				}
			}
			return false;
		}

		@Override
		public final int hashCode()
		{
			return this.hash;
		}
	}
