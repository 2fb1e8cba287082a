/*
 * Multi-value map helpers over FontMemoryCache. Each key holds one value, or a ValueBucket once a
 * second distinct value arrives. Values can be added, removed for one key or removed from every
 * key, and buckets are dropped when they empty. Small factories also turn flag bits into default
 * job and spec parameters.
 */
package unnamed;

// Helpers for maps holding either a single value or a bucket of values per key, plus spec factories.
public abstract class MapOps {
    public static final void addValue(FontMemoryCache map, Object key, Object value){
        // findIndex gives a slot for an existing key, or a negative value whose complement is the
        // insertion slot; -5 means insert at 4.
        final int index=map.findIndex(key);
        final boolean insert=index<0;
        Object prev=insert?null:map.values[index];

        Object newVal=value;
        // An existing single value becomes a two-element bucket only when the new value is a
        // different object. Adding the identical instance again keeps it single, while a bucket
        // takes the value unconditionally.
        if(prev!=null){
            if(prev instanceof ValueBucket){
                ((ValueBucket) prev).add(value);
                newVal=prev;
            }else if(prev!=value){
                ValueBucket bucket=new ValueBucket();
                bucket.add(prev);
                bucket.add(value);
                newVal=bucket;
            }else{
                newVal=prev;
            }
        }

        if(insert){
            final int dst=~index;
            map.keys[dst]=key;
            map.values[dst]=newVal;
        }else{
            map.values[index]=newVal;
        }
    }

    public static FontMemoryCache newMap() {
        long[] emptyMetadata = MapMetadata.EMPTY;
        return new FontMemoryCache();
    }


    public static RequestJob newRequestJob(RequestFactory task, int taskStartMode){
        int type=2;
        // Bit 2 of taskStartMode selects type 1, otherwise type 2, so mode 3 gives 1 and mode 1
        // gives 2.
        if((taskStartMode&2)!=0){
            type=1;
        }
        return new RequestJob(task,type);
    }


    public static final boolean removeValue(FontMemoryCache map, Object key, Object value){
        final Object prev=map.get(key);
        if(prev==null){
            return false;
        }
        // Removing from a bucket deletes the key when its last value goes, while a single value is
        // removed only if equals matches. False means nothing was removed, including when the key
        // is absent.
        if(prev instanceof ValueBucket){
            ValueBucket bucket=(ValueBucket)prev;
            boolean removed=bucket.remove(value);
            if(removed&&bucket.isEmpty()){
                map.remove(key);
            }
            return removed;
        }
        if(prev.equals(value)){
            map.remove(key);
            return true;
        }
        return false;
    }

    /**
     * The argument is matched against values, not keys. Buckets lose it and are removed when they
     * empty, while single values are removed only when they are the same object.
     */
    public static final void removeValueFromAll(FontMemoryCache map,Object key){
        long[] ctrl=map.metadata;
        final int highest=ctrl.length-2;
        for(int i=0;i<=highest;i++){
            long g=ctrl[i];
            // Metadata is scanned in groups of 8 control bytes packed into a long. A group that
            // matches this mask test is skipped whole. Within a group, each low byte under 128
            // marks a slot whose key and value are read.
            if((~g<<7&g&-9187201950435737472L)==-9187201950435737472L){
                continue;
            }
            // The last group (i equal to highest) scans only 7 slots, since ~0 >>> 31 is 1, and
            // the loop then returns; every other group scans all 8.
            final int e=i==highest?8-(~(i-highest)>>>31):8;
            for(int j=0;j<e;j++){
                if((255&g)<128L){
                    final int index=(i<<3)+j;
                    Object stored=map.keys[index];
                    boolean remove=false;
                    Object value=map.values[index];
                    if(value instanceof ValueBucket){
                        ValueBucket bucket=(ValueBucket)value;
                        bucket.remove(key);
                        remove=bucket.isEmpty();
                    }else{
                        if(value==key){
                            remove=true;
                        }
                    }
                    if(remove){
                        map.removeAt(index);
                    }
                }
                g>>=8;
            }
            if(e!=8){
                return;
            }
        }
    }

    public static FloatPaintSpec newFloatSpec(int flags, Object visibilityThreshold) {
        // Bit 2 raises the stiffness from 400 to 1500, and bit 4 drops the visibility threshold to
        // null. The first spec argument is fixed at 1.0.
        float stiffness1 = (flags & 2) != 0 ? 1500.0f : 400.0f;
        Object visibilityThreshold1 = (flags & 4) != 0 ? null : visibilityThreshold;

        return new FloatPaintSpec(1.0f, stiffness1, visibilityThreshold1);
    }

    public static TimedSpec newTimedSpec(int durationMs, int delayMillis, Easing easing, int flags) {
        // Bits 1, 2 and 4 replace duration, delay and easing with 300, 0 and LinearEasing.DEFAULT,
        // so flags 5 keeps only the given delay.
        int durationMs1 = (flags & 1) != 0 ? 300 : durationMs;
        int delayMillis1 = (flags & 2) != 0 ? 0 : delayMillis;
        Easing easing1 = (flags & 4) != 0 ? LinearEasing.DEFAULT : easing;

        return new TimedSpec(durationMs1, delayMillis1, easing1);

    }
}
