/*
 * Properties subclass that turns null names and values into logged errors with a printed stack
 * trace, instead of letting the Hashtable base throw. Null values are stored as empty strings,
 * while entries with null keys are dropped.
 */
package com.tencent.reading.sports.copy;

import java.util.Properties;

public class PropertiesSafeWrapper extends Properties
{

    public PropertiesSafeWrapper()
    {
    }

    public Object setProperty(String name, String value)
    {
        Object previous;
        // A null name stores nothing and returns null, the same value a first insert of a new key
        // returns.
        if (name == null)
        {
            SportsLogger.error("PropertiesSafeWrapper", "Null Properties: [name] is null when setProperty()");
            (new Exception()).printStackTrace();
            previous = null;
        } else
        {
            if (value == null)
            {
                SportsLogger.error("PropertiesSafeWrapper", "Null Properties: [value] is null when setProperty()");
                (new Exception()).printStackTrace();
                value = "";
            }
            previous = super.setProperty(name, value);
        }
        return previous;
    }

    /**
     * Covered separately because entries can be stored through the Hashtable put without going
     * through setProperty.
     */
    public synchronized Object put(Object key, Object value)
    {
        Object previous;
        if (key == null)
        {
            SportsLogger.error("PropertiesSafeWrapper", "Null Properties: [key] is null when put()");
            (new Exception()).printStackTrace();
            previous = null;
        } else
        {
            if (value == null)
            {
                SportsLogger.error("PropertiesSafeWrapper", "Null Properties: [value] is null when put()");
                (new Exception()).printStackTrace();
                value = "";
            }
            previous = super.put(key, value);
        }
        return previous;
    }

    public String getProperty(String s)
    {
        // A null name returns an empty string, whereas an absent key returns null from the base
        // class.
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

    public String getProperty(String s, String defaultValue)
    {
        // With a null name the empty string is returned instead of defaultValue.
        if (s == null)
        {
            SportsLogger.error("PropertiesSafeWrapper", "Null Properties: [name] is null when getProperty()");
            (new Exception()).printStackTrace();
            s = "";
        } else
        {
            s = super.getProperty(s, defaultValue);
        }
        return s;
    }
}
