package unnamed

/** What a hook call came from (library-internal). */
interface HookSource
