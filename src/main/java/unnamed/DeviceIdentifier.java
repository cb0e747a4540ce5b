package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Helper class used to generate a probabilistically-unique identifier for a device. 
 * The id is a random UUID (version 4) which is then stored in SharedPreferences and
 * reused on later calls.
 */
public class DeviceIdentifier {
    
    /** Memory-cached copy of the ID */
    private static String deviceId = null;
    
    /**
     * Returns a probabilistically-unique identifier for a device. Returns the same identifier
     * on subsequent calls.
     * @param context the context of the calling activity
     * @return a UUID that can be used to uniquely identify the device 
     */
    public static synchronized String getUniqueId(Context context)
    {
        // The cache is static and the method is synchronized, so within one process concurrent
        // first calls cannot produce two IDs.
        if (deviceId != null)
        {
            return deviceId;
        }
        else
        {
            // The file name and key are the same string; changing either one loses the stored ID,
            // and a new one is generated.
            SharedPreferences prefs = context.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE);
            String id = prefs.getString("PREF_UNIQUE_ID", null);
            if (id != null)
            {
                // Use the ID from the preferences
                deviceId = id;
            }
            else
            {
                // Generate a new ID and store it in the preferences
                deviceId = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("PREF_UNIQUE_ID", deviceId);
                // The result of commit is not checked; if the write fails, the in-memory ID still
                // holds, but the next process start generates a different one.
                editor.commit();
            }
        }
                
        return deviceId;
    }   
}
