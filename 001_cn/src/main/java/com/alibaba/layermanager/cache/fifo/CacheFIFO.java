package com.alibaba.layermanager.cache.fifo;

/**
 * An implementation of a cache, based on a simple "first in, first out"
 * algorithm.
 * 
 */
public final class CacheFIFO extends AbstractCache{
    private int current = 0;
    private boolean[] tryAgain = null;

    public CacheFIFO() {
        this(50);
    }
    
    public CacheFIFO(int maxCacheSize) {
        super(maxCacheSize);
        tryAgain = new boolean[cacheArray.length];
    }

    /**
     * Retrieve an element from the cache and mark it to be given another
     * chance before eviction.
     * 
     * @param key
     *            element key
     * @return cached element's value
     */
    @Override
    public synchronized Object getElement(Object key) {
        Object value = null;
        Object temp = _table.get(key);
        if (temp != null) {
            CacheEntry entry = (CacheEntry) temp;
            tryAgain[entry.index] = true;
            value = entry.value;
        }
        return value;
    }

    /**
     * Add an element to the cache.
     * 
     * @param key
     *            element key
     * @param value
     *            element value
     */
    @Override
    public final synchronized void addElement(Object key, Object value) {
        Object temp = _table.get(key);
        if (temp != null) { // check for duplicate
            CacheEntry entry = (CacheEntry) temp;
            entry.value = value;
            entry.key = key;
            tryAgain[entry.index] = true; // try again on full list
        } else {
            int index;
            if( !isFull() ) {
                index = this._numEntries;
                this._numEntries++;
            } else {
                index = this.current;
                while( tryAgain[index] ) {
                    tryAgain[index] = false;
                    index ++;
                    if (index >= tryAgain.length)
                        index = 0;
                }// end while
                this.current = index + 1;
                if (current >= cacheArray.length)
                    current = 0;
                this._table.remove(cacheArray[index].key); // remove evicted
                                                         // entry
            }
            cacheArray[index].value = value;
            cacheArray[index].key = key;
            this._table.put(key, cacheArray[index]);
        }

    }
}
