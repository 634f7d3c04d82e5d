package com.tencent.reading.sports.copy;

import java.util.Properties;

/**
 * Logs null keys or values with a stack trace instead of letting Hashtable throw
 * NullPointerException.
 */
public class PropertiesSafeWrapper extends Properties
{

    public PropertiesSafeWrapper()
    {
    }

    public Object setProperty(String s, String s1)
    {
        Object obj;
        // A null name stores nothing and returns null.
        if (s == null)
        {
            SportsLogger.error("PropertiesSafeWrapper", "Null Properties: [name] is null when setProperty()");
            (new Exception()).printStackTrace();
            obj = null;
        } else
        {
            // A null value is stored as the empty string, so the entry still exists.
            if (s1 == null)
            {
                SportsLogger.error("PropertiesSafeWrapper", "Null Properties: [value] is null when setProperty()");
                (new Exception()).printStackTrace();
                s1 = "";
            }
            obj = super.setProperty(s, s1);
        }
        return obj;
    }

    public synchronized Object put(Object obj, Object obj1)
    {
        Object obj2;
        // Same rules as setProperty: a null key is dropped and a null value becomes the empty
        // string.
        if (obj == null)
        {
            SportsLogger.error("PropertiesSafeWrapper", "Null Properties: [key] is null when put()");
            (new Exception()).printStackTrace();
            obj2 = null;
        } else
        {
            if (obj1 == null)
            {
                SportsLogger.error("PropertiesSafeWrapper", "Null Properties: [value] is null when put()");
                (new Exception()).printStackTrace();
                obj1 = "";
            }
            obj2 = super.put(obj, obj1);
        }
        return obj2;
    }

    public String getProperty(String s)
    {
        // A null name returns the empty string. A missing key still returns null.
        if (s == null)
        {
            SportsLogger.error("PropertiesSafeWrapper", "Null Properties: [name] is null when getProperty()");
            (new Exception()).printStackTrace();
            s = "";
        } else
        {
            s = super.getProperty(s);
        }
        return s;
    }

    public String getProperty(String s, String s1)
    {
        // A null name returns the empty string and ignores the default.
        if (s == null)
        {
            SportsLogger.error("PropertiesSafeWrapper", "Null Properties: [name] is null when getProperty()");
            (new Exception()).printStackTrace();
            s = "";
        } else
        {
            s = super.getProperty(s, s1);
        }
        return s;
    }
}
