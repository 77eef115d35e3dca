/*
 * Two-level bitmap cache. A shared in-memory map holds timestamped entries keyed by URL, and once
 * it holds more than 100 entries it spills to PNG files in cacheDir. Each read refreshes an
 * entry's timestamp, and a flush writes out only entries left untouched for over 30 seconds.
 * Flushed entries are removed from memory, and cacheSize is then recomputed from the directory.
 * Raw bytes can also be written straight to disk under a file name. All state is static and
 * shared: while memoryCache is null, the get, put and save methods return without doing anything,
 * and cacheDir must be set before any path is built.
 */
package com.melriza.socialname.Utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class PicCache
{

    public static String cacheDir;
    /**
     * Raw map whose values are cast to PicCacheEntry and whose keys are URLs.
     */
    public static ConcurrentHashMap memoryCache;
    /**
     * Bytes on disk: saveBytes adds each new file's length, and flushToDisk replaces the total
     * with the measured directory size.
     */
    public static long cacheSize;
    private static final HashSet<String> cached = new HashSet<>();

    public static Bitmap getFromMemory(String url)
    {
        try
        {
            if( memoryCache == null )
                return null;

            PicCacheEntry cacheEntry = (PicCacheEntry) memoryCache. get( url );
            if( cacheEntry != null )
            {
                // A recycled bitmap can no longer be drawn, so its entry is dropped and null is
                // returned.
                if( !cacheEntry.bitmap.isRecycled() )
                {
                    // Refreshing the timestamp keeps this entry out of the next flush, which only
                    // spills entries idle for over 30 seconds.
                    cacheEntry.timestamp = System.currentTimeMillis();
                    memoryCache.put( url, cacheEntry );
                    return cacheEntry.bitmap;
                }

                memoryCache.remove( url );
                // Fall through
            }
        }
        catch( Exception e )
        {
        }
        return null;
    }
    public static void putBitmap(Bitmap bm,String url)
    {
        if( memoryCache == null )
            return;

        // A flush only removes idle entries, so the map can stay above 100 entries and flush again
        // on every later put.
        if( memoryCache.size() > 100 )
        {
            flushToDisk();
        }

        PicCacheEntry cacheEntry = new PicCacheEntry();
        cacheEntry.timestamp = System.currentTimeMillis();
        cacheEntry.bitmap = bm;

        memoryCache.put( url, cacheEntry );
    }
    public static boolean hasFile(String fileName)
    {
        File f = new File( getFilePath(fileName) );
        return f.exists();
    }
    public static String getFilePath(String fileName)
    {
        return cacheDir + "/" + fileName;
    }
    public static void saveBytes(String fileName,byte[] data)
    {
        if( memoryCache == null )
            return;

        if( memoryCache.size() > 100 )
        {
            flushToDisk();
        }

        File f = new File( getFilePath(fileName) );
        // Existing files are never overwritten, so cacheSize grows only when a new file is
        // written.
        if( f.exists() )
            return;

        try
        {
            f.createNewFile();
            FileOutputStream fos = new FileOutputStream( f );
            try
            {
                fos.write( data );
            }
            finally
            {
                fos.close();
            }

            cacheSize += data.length;
        }
        catch( Exception e )
        {
            Log.d( "cache", "run: cache to disk error" + e.toString() );
        }
    }
    public static void flushToDisk()
    {
        ArrayList<String> discard = new ArrayList<>();
        for( Map.Entry<String,PicCacheEntry> entry: (Set<Map.Entry<String, PicCacheEntry>>) memoryCache.entrySet() )
        {
            PicCacheEntry cacheEntry = entry.getValue();

            // remove entries older than 30 seconds
            if( System.currentTimeMillis() - cacheEntry.timestamp > 30 * 1000 )
                discard.add( entry.getKey() );
        }


        for( String key:discard )
        {
            // Files are named by the URL's last path segment. If that file already exists,
            // continue also skips the removal below, so the entry stays in memory.
            File f = new File( getFilePath(getFileName(key)) );
            if( f.exists() )
                continue;

            try
            {
                f.createNewFile();
                PicCacheEntry cacheEntry = (PicCacheEntry) memoryCache. get( key );
                FileOutputStream fos = new FileOutputStream( f );
                try
                {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream( );
                    cacheEntry.bitmap.compress( Bitmap.CompressFormat. PNG, 100, stream );
                    fos.write( stream.toByteArray() );
                }
                finally
                {
                    fos.close();
                }
            }
            catch( Exception e )
            {
                Log.d( "piccache", "getPicFromCache: " + e.toString() );
            }
            // The entry is removed even when writing its file threw.
            memoryCache.remove( key );
        }

        // refresh cache size
        cacheSize = FileUtils.getFileSize( new File( cacheDir ) );
    }
    /**
     * Returns the text after the last slash: "a/b/c.png" gives "c.png". A string with no slash
     * comes back whole, because lastIndexOf returns -1 and substring(0) is used.
     */
    public static String getFileName(String url)
    {
        int i = url.lastIndexOf( "/" );
        return url.substring( i+1 );
    }
}
